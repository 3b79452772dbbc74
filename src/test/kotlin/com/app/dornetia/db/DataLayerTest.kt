/*
 * Runs the Room database on Robolectric through its two DAOs, one for installed-app rows and one
 * for local backup rows. Each test reaches the database through db(). After every test, reset()
 * closes and clears the shared instance; one test also calls it midway to force a reopen. The
 * checks cover column round trips, a repeated package name and schema validation on reopen.
 */
package com.app.dornetia.db

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import com.app.dornetia.db.tables.InstalledAppModel
import com.app.dornetia.db.tables.LocalAppModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private fun db() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun reset() {
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
    }

    /**
     * Every column gets a distinct non-default value, so a column mapped to the wrong field shows
     * up. packageName is fixed, so two calls describe the same package.
     */
    private fun installed(name: String) = InstalledAppModel().apply {
        appName = name; packageName = "com.example.one"; versionName = "1.2"
        firstInstallTime = 11L; updateTime = 22L; appSize = "5242880"; apkPath = "/data/app/one/base.apk"
        dataDir = "/data/user/0/one"; deviceProtectedDataDir = "/data/user_de/0/one"
        nativeLibraryDir = "/data/app/one/lib"; sourceDir = "/data/app/one/base.apk"; isSystemApp = true
        versionCode = 7L; minSdkVersion = 21; targetSdkVersion = 34; uid = 10123; icon = byteArrayOf(1, 2, 3)
    }

    private fun local() = LocalAppModel().apply {
        appName = "One"; packageName = "com.example.one"; versionName = "1.2"; firstInstallTime = 11L
        appSize = "5242880"; sourceDir = "/data/app/one/base.apk"; isArchieved = true; icon = byteArrayOf(4)
    }

    @Test
    fun databaseOpensAndValidatesItsSchema() {
        db().localAppDao().insert(local())
        // Without room_master_table the next open checks every table against onValidateSchema.
        db().openHelper.writableDatabase.execSQL("DROP TABLE room_master_table")
        reset()
        // One row after the reopen shows that validation passed and the stored data was kept,
        // while the installed table, never written, stays empty.
        assertEquals(1, db().localAppDao().getAll().size)
        assertTrue(db().installedAppDao().getAll().isEmpty())
    }

    @Test
    fun installedAppIsReadBackWithEveryColumn() {
        db().installedAppDao().insert(installed("One"))
        val a = db().installedAppDao().getAll().single()
        assertTrue(a.id > 0)
        // The fields are compared as one list so that a failure shows every column at once; the
        // icon is checked apart because arrays inside a list compare by identity.
        assertEquals(listOf("One", "com.example.one", "1.2", 11L, 22L, "5242880", "/data/app/one/base.apk",
            "/data/user/0/one", "/data/user_de/0/one", "/data/app/one/lib", "/data/app/one/base.apk",
            true, 7L, 21, 34, 10123),
            listOf(a.appName, a.packageName, a.versionName, a.firstInstallTime, a.updateTime, a.appSize, a.apkPath,
                a.dataDir, a.deviceProtectedDataDir, a.nativeLibraryDir, a.sourceDir,
                a.isSystemApp, a.versionCode, a.minSdkVersion, a.targetSdkVersion, a.uid))
        assertArrayEquals(byteArrayOf(1, 2, 3), a.icon)
    }

    @Test
    fun rescanReplacesTheInstalledApp() {
        val dao = db().installedAppDao()
        dao.insert(installed("One"))
        // The package name is the same, so the row is replaced and single() finds one row carrying
        // the new name.
        dao.insert(installed("One renamed"))
        assertEquals("One renamed", dao.getAll().single().appName)
        assertEquals(1, dao.countByPackageName("com.example.one"))
        assertEquals(0, dao.countByPackageName("com.example.other"))
    }

    @Test
    fun backupIsReadBackAndARepeatRaisesConstraintException() {
        val dao = db().localAppDao()
        dao.insert(local())
        val b = dao.getAll().single()
        // isSystemApp is never set in local(), so false is the stored default.
        assertEquals(listOf("One", "com.example.one", "1.2", 11L, "5242880", "/data/app/one/base.apk", true, false),
            listOf(b.appName, b.packageName, b.versionName, b.firstInstallTime, b.appSize, b.sourceDir, b.isArchieved, b.isSystemApp))
        assertArrayEquals(byteArrayOf(4), b.icon)
        // Unlike the installed-app DAO, this one refuses a repeated backup of one package, and the
        // count shows the failed insert added nothing.
        assertThrows(SQLiteConstraintException::class.java) { dao.insert(local()) }
        assertEquals(1, dao.countByPackageName("com.example.one"))
    }
}
