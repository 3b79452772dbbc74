/*
 * Robolectric tests for the app detail screen, which opens with an InstalledAppModel in its
 * app_info extra. They cover the fields it shows, the actions of the menu dialog opened by its
 * floating button, and the list screens its cards open. They also cover AppBackupHelper's
 * formatting and AppInfoViewModel's launch, uninstall and store actions. Each detail test builds a
 * model for one demo package, launches AppDetailActivity with it and idles for a simulated second.
 * The card test installs the demo package's permissions and components into the shadow package
 * manager, then follows each card's intent into the list activity it names.
 */
package com.app.dornetia.app_details

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppBackupHelper
import com.app.dornetia.R
import com.app.dornetia.db.tables.InstalledAppModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.demo"
    /**
     * clear() resets every field, milliseconds included, before the fixed local time is set, so
     * formatted times match to the second.
     */
    private val installed = Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 2, 3, 4, 5) }.timeInMillis

    /**
     * Idles for a simulated second, so work posted with a delay of up to one second also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Names a component inside the demo package: "SyncService" becomes
     * com.example.demo.SyncService.
     */
    private fun <T : ComponentInfo> named(info: T, cls: String) = info.apply { name = "$pkg.$cls"; packageName = pkg }

    private fun installDemo() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // Two requested permissions and one component of each kind, with a second activity in a
        // subpackage.
        requestedPermissions = arrayOf("android.permission.INTERNET", "android.permission.CAMERA")
        activities = arrayOf(named(ActivityInfo(), "MainActivity"), named(ActivityInfo(), "ui.SettingsActivity"))
        services = arrayOf(named(ServiceInfo(), "SyncService"))
        receivers = arrayOf(named(ActivityInfo(), "BootReceiver"))
        providers = arrayOf(named(ProviderInfo(), "FileProvider"))
    })

    /**
     * The default apk path need not exist. The backup and share test passes a real temporary file.
     */
    private fun model(apk: String = "/data/app/demo/base.apk") = InstalledAppModel().apply {
        appName = "Demo"; packageName = pkg; versionName = "1.2"; versionCode = 12L
        // The update time is 60 000 ms after install, so it is shown one minute later, 03:05:05.
        // appSize "1536" is shown as 1.5 KB.
        firstInstallTime = installed; updateTime = installed + 60_000L; appSize = "1536"; apkPath = apk
        dataDir = "/data/data/demo"; nativeLibraryDir = "/data/app/demo/lib"; processName = "$pkg:main"
        // SDK 29 and 33 are shown as Android 10 (29) and Android 13 (33).
        minSdkVersion = 29; targetSdkVersion = 33; uid = 10123
        // A 3x2 PNG as the icon bytes, which the screen must decode back into a bitmap.
        icon = ByteArrayOutputStream().also {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }

    // the intent a row of the main screen builds
    private fun openDetails(m: InstalledAppModel = model()): AppDetailActivity {
        // The model goes in as a Serializable extra under app_info.
        val intent = Intent(app, AppDetailActivity::class.java).putExtra("app_info", m)
        return Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * A TextView's text as a String, looked up by id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShowTheFieldsOfTheApp() {
        val activity = openDetails()
        val expected = mapOf(
            R.id.tvTitle to "Demo", R.id.tvAppName to "Demo", R.id.tvPackageName to pkg,
            R.id.tvVersionName to "1.2", R.id.tvVersionCode to "12", R.id.tvApkSize to "1.5 KB",
            R.id.tvInstallTime to "02 Jan 2024 (03:04:05)", R.id.tvUpdateTime to "02 Jan 2024 (03:05:05)",
            R.id.tvMinSdk to "Android 10 (29)", R.id.tvTargetSdk to "Android 13 (33)", R.id.tvUid to "10123",
            R.id.tvDataDir to "/data/data/demo", R.id.tvNativeLibraryDir to "/data/app/demo/lib",
            R.id.tvApkPath to "/data/app/demo/base.apk", R.id.tvProcessName to "$pkg:main")
        // Each view id must show its expected text: for example, versionCode 12L as "12".
        expected.forEach { (id, value) -> assertEquals(value, activity.text(id)) }
        // The decoded icon keeps the 3-pixel width of the PNG.
        assertEquals(3, (activity.findViewById<ImageView>(R.id.ivIcon).drawable as BitmapDrawable).bitmap.width)

        val fab = activity.findViewById<View>(R.id.fabMenu)
        activity.findViewById<ScrollView>(R.id.scrollView).scrollTo(0, 40); idle()
        // Scrolling down 40 px hides the floating menu button. Either INVISIBLE or GONE passes.
        assertNotEquals(View.VISIBLE, fab.visibility)
        activity.findViewById<ScrollView>(R.id.scrollView).scrollTo(0, 0); idle()
        // Back at the top, the button shows again.
        assertEquals(View.VISIBLE, fab.visibility)

        activity.findViewById<View>(R.id.ivBack).performClick()
        // The back arrow finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sheetActionsStartTheirIntents() {
        val main = ComponentName(pkg, "$pkg.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        // Registers a launcher activity for the demo package, so Launch has an activity to start.
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // the APK the backup and the share copy, and the streams MediaStore hands out for the copies
        val apk = File.createTempFile("demo", ".apk").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Two streams, bound to MediaStore URIs file/1 and file/2, receive the backup copy and
        // then the share copy.
        val copies = (1..2).map { ByteArrayOutputStream() }
        copies.forEachIndexed { i, out ->
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/file/${i + 1}"), out)
        }
        val activity = openDetails(model(apk = apk.path))
        // Each tap opens the menu dialog, clicks one item in it and returns the next started
        // intent, or null when nothing was started.
        fun tap(id: Int): Intent? {
            activity.findViewById<View>(R.id.fabMenu).performClick(); idle()
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle()
            return shadowOf(app).nextStartedActivity
        }

        assertEquals(main, tap(R.id.btnLaunch)!!.component)
        // Backup starts no activity.
        assertNull(tap(R.id.tvBackup))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Demo is successfully backup in folder"))
        // The first stream received all 3 bytes of the temporary APK.
        assertEquals(3, copies[0].size())
        assertEquals("market://details?id=$pkg", tap(R.id.btnPlayStore)!!.dataString)
        val share = tap(R.id.tvShare)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Share copies the APK again, into file/2, and sends a single stream URI.
        assertEquals(1, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        // A copy that fails to write (storage full) closes its stream, drops the entry and says so.
        val full = (3..4).map { i -> object : OutputStream() { var closed = false; override fun write(b: Int) = throw IOException("full"); override fun close() { closed = true } }
            .also { shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/file/$i"), it) } }
        assertNull(tap(R.id.tvBackup))
        // With file/3 failing, backup reports failure in a toast.
        assertEquals("Demo backup failed", ShadowToast.getTextOfLatestToast())
        // Share, writing into the failing file/4, starts no intent.
        assertNull(tap(R.id.tvShare))
        assertEquals(listOf(true, true), full.map { it.closed })
        // Both failing streams were closed and only their entries, 3 and 4, were deleted. The good
        // copies 1 and 2 stay.
        assertEquals(listOf(3, 4), shadowOf(app.contentResolver).deletedUris.map { it.lastPathSegment!!.toInt() })
        val uninstall = tap(R.id.btnUninstall)!!
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:$pkg", uninstall.dataString)

        // The queue is empty before the direct calls below.
        assertNull(shadowOf(app).nextStartedActivity)
        AppInfoViewModel(app).launchApp("com.example.missing")
        // A package that is not installed gives the "Package not found" toast.
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cardsOpenTheListsOfThePackage() {
        installDemo()
        val detail = openDetails()
        // The single placeholder row shown by a list with nothing to read, as the certificates,
        // resources and manifest cards show.
        val none = listOf("No data available / Currently feature is in development")
        // Card, expected title and expected rows. A component row reads as the last segment of its
        // name, then " / ", then the full name, so ui.SettingsActivity shows as SettingsActivity /
        // com.example.demo.ui.SettingsActivity.
        val lists = listOf(
            Triple(R.id.cardPermissions, R.string.permissions, listOf("android.permission.INTERNET", "android.permission.CAMERA")),
            Triple(R.id.cardActivities, R.string.activities,
                listOf("MainActivity / $pkg.MainActivity", "SettingsActivity / $pkg.ui.SettingsActivity")),
            Triple(R.id.cardServices, R.string.services, listOf("SyncService / $pkg.SyncService")),
            Triple(R.id.cardBroadcasts, R.string.broadcast, listOf("BootReceiver / $pkg.BootReceiver")),
            Triple(R.id.cardProviders, R.string.providers, listOf("FileProvider / $pkg.FileProvider")),
            Triple(R.id.cardCertificates, R.string.certificates, none),
            Triple(R.id.cardResources, R.string.resources, none),
            Triple(R.id.cardManifest, R.string.manifest, none))
        for ((card, title, rows) in lists) {
            detail.findViewById<View>(card).performClick()
            val intent = shadowOf(app).nextStartedActivity
            // Each card passes the same model to its list screen under the data extra.
            assertEquals(pkg, (intent.getSerializableExtra("data") as InstalledAppModel).packageName)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            assertEquals(app.getString(title), screen.text(R.id.tvTitle))
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            assertEquals(rows.size, list.adapter!!.itemCount)
            // Each row is rebuilt as its title plus, only when the subtitle view is visible, " / "
            // and the subtitle. That is why permission rows read as bare names.
            val shown = rows.indices.map { i ->
                val row = list.findViewHolderForAdapterPosition(i)!!.itemView
                val sub = row.findViewById<TextView>(R.id.tvItemSubtitle)
                row.findViewById<TextView>(R.id.tvItemTitle).text.toString() +
                    (if (sub.visibility == View.VISIBLE) " / " + sub.text else "")
            }
            assertEquals(rows, shown)
            screen.findViewById<View>(R.id.ivBack).performClick()
            // Each list screen's back arrow finishes it.
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun formatRules() {
        // Zero gives "0", with no unit.
        assertEquals("0", AppBackupHelper.formatFileSize(0))
        assertEquals("1.5 KB", AppBackupHelper.formatFileSize(1536))
        // 1536 / 1024 = 1.5, giving 1.5 KB. A whole result drops the decimal, as 5 MB shows.
        assertEquals("5 MB", AppBackupHelper.formatFileSize(5L * 1024 * 1024))
        assertEquals("02 Jan 2024 (03:04:05)", AppBackupHelper.formatDateTime(installed))
        assertEquals("", AppBackupHelper.getAndroidVersionName(0))
        assertEquals("ANDROID BASE", AppBackupHelper.getAndroidVersionName(1))
        assertEquals("Android 13", AppBackupHelper.getAndroidVersionName(33))
        // Version names: 0 gives an empty string, 1 gives ANDROID BASE, 33 gives Android 13, and
        // 34 gives UNKNOWN_VERSION.
        assertEquals("UNKNOWN_VERSION", AppBackupHelper.getAndroidVersionName(34))
    }

    @Test
    fun uninstallRefusesThisApp() {
        AppInfoViewModel(app).uninstallApp(app.packageName)
        assertNull(shadowOf(app).nextStartedActivity)
        // Uninstalling this app's own package starts no intent and shows the refusal toast.
        assertEquals(app.getString(R.string.cannot_uninstall_self), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storeFallsBackToTheWebPage() {
        shadowOf(app).checkActivities(true) // no handler for market: links
        // The https store page is the only intent given a handler.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        AppInfoViewModel(app).openInStore(pkg)
        // openInStore falls back to the web URI because no app handles the market link.
        assertEquals(web.data, shadowOf(app).nextStartedActivity.data)
    }
}
