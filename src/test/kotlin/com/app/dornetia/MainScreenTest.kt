/*
 * Robolectric tests that drive MainActivity, with its apps tab and backups tab, through clicks,
 * menu items and page switches, then check the helpers those flows use. Each test seeds the shadow
 * package manager with fake apps whose APK file holds the app's label as text. It seeds the
 * database with backup rows, launches the activity and waits until the background scan hides the
 * progress bar. The helpers at the end read each tab's filtered adapter list and laid-out rows,
 * open the toolbar menu, and drain the main looper after every action. reset runs before each test
 * because the database instance, FileProvider's root cache and both tabs' static instances would
 * otherwise carry over from the previous test.
 */
package com.app.dornetia

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.*
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Menu
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.backup.AppBackupHelper
import app.backup.AppListEvent
import app.backup.BackupEvent
import app.backup.BackupPaths
import app.listeners.AppItemListener
import app.viewmodel.AppListViewModel
import com.app.dornetia.app_details.AppDetailActivity
import com.app.dornetia.db.AppDatabase
import com.app.dornetia.db.tables.InstalledAppModel
import com.app.dornetia.db.tables.LocalAppModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.dornetia.apps.AppListAdapter as BackupsAdapter
import app.dornetia.apps.AppListFragment as BackupsTab
import app.dornetia.apps2.AppListAdapter as AppsAdapter
import app.dornetia.apps2.AppListFragment as AppsTab

/** Issue 4: one test per job, driving MainActivity as a user does, then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Both are getters. After reset has cleared the instance, the next use of db obtains a
     * database for this test's application instead of the previous test's.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(ctx)
    /**
     * The two storage permissions, which are granted or denied together by the backup, restore and
     * snackbar tests.
     */
    private val storage = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)

    @Before
    fun reset() {
        // Clears the database singleton so that getDatabase builds a new instance for this test.
        AppDatabase.setInstance(null)
        // FileProvider keeps its roots across tests, while each test has its own storage folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        // Both tab fragments keep a static instance. Nulling it stops AppsTab.getInstance and
        // BackupsTab.get from returning a fragment left from the previous test.
        for (tab in listOf(AppsTab::class.java, BackupsTab::class.java)) tab.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun startLoadsThenListsAppsAndBackups() {
        // Two user apps under /data/app and one app under /system. Only Alpha and Beta are
        // expected in the tab and in the installed table.
        app("Alpha"); app("Beta"); install("org.sys", "Sys", "/system/Sys.apk")
        // A backup row with no installed app behind it, so it can only appear through the backups
        // tab.
        backup("Gone")
        val c = Robolectric.buildActivity(MainActivity::class.java).create()
        // Checked after create alone, before start and resume, so the loading indicator is already
        // visible before any scan result exists.
        assertEquals(View.VISIBLE, c.get().findViewById<View>(R.id.progressbar).visibility)
        val a = c.start().postCreate(null).resume().visible().get()
        waitLoaded(a)
        assertEquals(listOf("Alpha", "Beta"), apps().map { it.appName }.sorted())
        // The scan writes the installed table as well as filling the tab, and Sys is left out of
        // both.
        assertEquals(listOf("Alpha", "Beta"), db.installedAppDao().getAll().map { it.appName }.sorted())
        assertEquals(listOf("Gone"), backups().map { it.appName })
        // The 4x4 icon set by install reaches the row's ImageView.
        assertNotNull(row("Alpha").findViewById<ImageView>(R.id.appIcon).drawable)
        // A reload onto a shorter table redraws the tab whole.
        db.clearAllTables()
        settle(a, 1)
        // Zero children, not a stale Gone row, so rows from the longer earlier list must not
        // linger after the reload.
        assertEquals(0, list(BackupsTab.get()!!).childCount)
        // Closed and opened again in the same process: the new screen's tabs serve its own model.
        c.pause().stop().destroy()
        val again = launch()
        selectAll(again)
        // All three checks together: exactly two rows, every row selected by the menu checkbox,
        // and the tab attached to again, not to the destroyed first activity.
        assertTrue(apps().size == 2 && apps().all { it.isSelected } && AppsTab.getInstance()!!.activity === again)
    }

    @Test
    fun searchFiltersByName() {
        app("Alpha"); app("Beta"); backup("Alpine"); backup("Zed")
        val a = launch()
        val search = menu(a).findItem(R.id.action_search).actionView as SearchView
        // submit is false, so this only changes the query text. The upper-case query keeps Alpha
        // and Alpine and hides Beta and Zed, so matching ignores case.
        search.setQuery("ALP", false)
        // The same query filters both tabs at once.
        waitUntil { apps().map { it.appName } == listOf("Alpha") && backups().map { it.appName } == listOf("Alpine") }
        // A reload while the filter is in force keeps it.
        app("Alps"); backup("Alps")
        a.onOptionsItemSelected(menu(a).findItem(R.id.action_refresh))
        waitLoaded(a)
        // The new Alps rows pass the filter that is still in force in both tabs, while Beta and
        // Zed stay hidden.
        waitUntil { apps().map { it.appName }.sorted() == listOf("Alpha", "Alps") && backups().map { it.appName } == listOf("Alpine", "Alps") }
        search.setQuery("", false)
        // The empty query restores every row: three apps (Alpha, Beta, Alps) and three backups
        // (Alpine, Zed, Alps).
        waitUntil { apps().size == 3 && backups().size == 3 }
    }

    @Test
    fun selectRowsAndAllOfTheTabShown() {
        app("Alpha"); app("Beta"); backup("Gone")
        val a = launch()
        // A click on one row's checkbox selects only that app.
        row("Alpha").findViewById<CheckBox>(R.id.checkBox).performClick()
        assertEquals(listOf("Alpha"), apps().filter { it.isSelected }.map { it.appName })
        selectAll(a)
        // The toolbar select-all reaches only the page on screen. The apps page is showing, so the
        // backup row stays unselected.
        assertTrue(apps().all { it.isSelected } && backups().none { it.isSelected })
        settle(a, 1)
        // On the backups page the same two buttons read Restore and Share.
        assertEquals(listOf("Restore", "Share"), buttons(a))
        settle(a, 0)
        assertEquals(listOf("Backup", "Uninstall"), buttons(a))
        // Back on the apps page the labels return to Backup and Uninstall, and the selection made
        // there earlier is gone.
        assertTrue(apps().none { it.isSelected })
    }

    @Test
    fun backupCopiesApkOnce() {
        // With the permissions already granted, Backup copies at once instead of asking first.
        shadowOf(ctx).grantPermissions(*storage)
        app("Alpha")
        val a = launch()
        val out = ByteArrayOutputStream()
        // The MediaStore entry at this URI is given out as its stream, so the copied APK bytes
        // land in out.
        shadowOf(a.contentResolver).registerOutputStream(Uri.parse("content://media/external/file/1"), out)
        row("Alpha").findViewById<CheckBox>(R.id.checkBox).performClick()
        // btnPrimary is Backup on the apps page.
        click(a, R.id.btnPrimary)
        // Exactly one MediaStore insert took place, filed under the backup folder's relative path.
        val values = shadowOf(a.contentResolver).insertStatements.single().contentValues
        assertEquals(BackupPaths.getRelativePath(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // install wrote the label into the APK file, so the copy reads "Alpha".
        assertEquals("Alpha", out.toString())
        // The backup is recorded in the local table under its package.
        assertEquals(listOf("org.alpha"), db.localAppDao().getAll().map { it.packageName })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alpha is successfully backup"))
        click(a, R.id.btnPrimary)
        // A second Backup of the same app is refused with an "Already available" toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alpha is Already available"))
        settle(a, 1)
        assertEquals(listOf("Alpha"), backups().map { it.appName })
        // The new backup appears in the backups tab, with an icon.
        assertNotNull(row("Alpha", BackupsTab.get()!!).findViewById<ImageView>(R.id.appIcon).drawable)
    }

    @Test
    fun refusedPermissionShowsSnackbar() {
        // With the permissions denied, Backup asks for them instead of copying.
        shadowOf(ctx).denyPermissions(*storage)
        val a = launch()
        click(a, R.id.btnPrimary)
        val asked = shadowOf(a).lastRequestedPermission
        // Answers the request as a user refusing every permission it named, with the same request
        // code.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        // The message is read from Material's own snackbar text view.
        val text = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text
        assertEquals("Please allow permission to make backup.", text.toString())
    }

    @Test
    fun uninstallSelectedButNotSelf() {
        // Makes this app's own package look like a user app under /data/app with an APK file, so
        // the scan lists it next to Alpha and select-all selects it too.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!.apply {
            sourceDir = "/data/app/$packageName/base.apk"
            publicSourceDir = File(ctx.cacheDir, "self.apk").apply { writeText("self") }.path
        }
        app("Alpha")
        val a = launch()
        selectAll(a)
        // btnSecondary is Uninstall on the apps page.
        click(a, R.id.btnSecondary)
        // Exactly one delete intent is started, for org.alpha, and none for this app's own
        // package.
        assertEquals(listOf("${Intent.ACTION_DELETE} package:org.alpha"), started(a).map { "${it.action} ${it.dataString}" })
        // The package that was skipped is reported in a toast.
        assertEquals(a.getString(R.string.cannot_uninstall_self), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun restoreConfirmsThenInstalls() {
        shadowOf(ctx).grantPermissions(*storage)
        // Alpha is both installed and backed up. Gone is only backed up.
        app("Alpha"); backup("Alpha"); backup("Gone")
        val a = launch()
        settle(a, 1)
        selectAll(a)
        click(a, R.id.btnPrimary)
        // The installed Alpha is skipped with a toast instead of being restored.
        assertTrue(ShadowToast.showedToast("Alpha is already installed"))
        // Exactly one confirmation dialog is shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming starts a single install intent, for Gone only.
        val intent = started(a).single()
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.action)
        assertEquals("com.app.dornetia.provider", intent.data!!.authority)
        // The URI comes from the app's FileProvider authority and points at Gone.apk in the
        // Download/AppBackup folder.
        assertTrue(intent.data!!.path!!.endsWith("/Download/AppBackup/Gone.apk"))
    }

    @Test
    fun shareSelectedBackups() {
        backup("One"); backup("Two")
        val a = launch()
        settle(a, 1)
        selectAll(a)
        click(a, R.id.btnSecondary)
        val intent = started(a).single()
        // One stream URI for each selected backup.
        val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        // The files are named after each app's name: One.apk and Two.apk. The list is sorted
        // because the URI order is not checked.
        assertEquals(listOf("One.apk", "Two.apk"), uris.map { it.lastPathSegment }.sorted())
    }

    @Test
    fun refreshRescans() {
        app("Alpha")
        val a = launch()
        // Beta is installed after launch, so only a rescan can list it.
        app("Beta")
        a.onOptionsItemSelected(menu(a).findItem(R.id.action_refresh))
        // Right after refresh, before the scan finishes, the progress bar shows and the pager is
        // hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.progressbar, R.id.viewpager1).map { a.findViewById<View>(it).visibility })
        waitLoaded(a)
        assertEquals(listOf("Alpha", "Beta"), apps().map { it.appName }.sorted())
    }

    @Test
    fun tapOpensDetails() {
        app("Alpha"); backup("Gone")
        val a = launch()
        row("Alpha").performClick()
        // A row tap on either tab opens details.
        row("Gone", BackupsTab.get()!!).performClick()
        val intents = started(a)
        // Both intents open the same screen.
        assertEquals(listOf(AppDetailActivity::class.java.name), intents.map { it.component!!.className }.distinct())
        // Each intent carries its row's package as an InstalledAppModel under app_info, and a
        // backup row is passed in that same type.
        assertEquals(listOf("org.alpha", "org.gone"), intents.map { (it.getSerializableExtra("app_info") as InstalledAppModel).packageName }.sorted())
    }

    @Test
    fun eventMapping() {
        val vm = AppListViewModel(ctx)
        val got = ArrayList<String>()
        vm.events.observeForever { e ->
            got.add(when (e) { is AppListEvent.Filter -> "Filter ${e.text}"; is AppListEvent.SelectAll -> "All ${e.selected} ${e.backups}"; else -> e.javaClass.simpleName })
        }
        listOf(BackupEvent.Search("", "ab"), BackupEvent.SelectAllApps("", true), BackupEvent.SelectAllBackups("", false), BackupEvent.CreateBackup(""),
            BackupEvent.AppsButtonClick(""), BackupEvent.RestoreBackup(""), BackupEvent.BackupsButtonClick("")).forEach { vm.onEvent(it) }
        // In order: Search "ab" becomes Filter ab; SelectAllApps(true) becomes SelectAll with
        // selected true and backups false; SelectAllBackups(false) becomes selected false and
        // backups true; CreateBackup becomes Backup; AppsButtonClick becomes Delete; RestoreBackup
        // becomes Clear; BackupsButtonClick becomes Refresh.
        assertEquals(listOf("Filter ab", "All true false", "All false true", "Backup", "Delete", "Clear", "Refresh"), got)
    }

    @Test
    fun filters() {
        // Mixed-case names, so "aLp" must match Alpha and ALPINE but not beta.
        val names = listOf("Alpha", "beta", "ALPINE")
        // A listener that ignores every call, because only filtering is checked here.
        val none = object : AppItemListener {
            override fun onSelectionChanged(view: View, item: Any?) {}
            override fun onItemClick(view: View, item: Any?) {}
        }
        val apps = AppsAdapter(ArrayList(names.map { InstalledAppModel().apply { appName = it } }), none)
        val backups = BackupsAdapter(ctx, ArrayList(names.map { LocalAppModel().apply { appName = it } }), none)
        // "aLp" leaves 2 rows in each adapter, then the empty text brings back all 3.
        for ((text, count) in listOf("aLp" to 2, "" to 3)) {
            apps.filter.filter(text)
            backups.filter.filter(text)
            waitUntil { apps.filteredApps.size == count && backups.getFilteredApps().size == count }
        }
        // The worker thread's filtering leaves the shown rows alone until the result is published.
        val perform = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java).apply { isAccessible = true }
        perform.invoke(apps.filter, "aLp"); perform.invoke(backups.filter, "aLp")
        // Both itemCounts stay 3 even though the direct call computed the 2-row result.
        assertEquals(listOf(3, 3), listOf(apps.itemCount, backups.itemCount))
    }

    @Test
    fun onlyDataAppPackages() {
        app("Alpha"); install("org.sys", "Sys", "/system/Sys.apk")
        // Only the /data/app package is returned. Its size "5" is the byte length of its APK file,
        // which holds "Alpha".
        assertEquals(listOf("org.alpha" to "5"), AppBackupHelper.getInstalledApps(ctx).map { it.packageName to it.appSize })
        // After the call, the installed table has one row for org.alpha and none for the /system
        // package.
        assertEquals(listOf(1, 0), listOf("org.alpha", "org.sys").map { db.installedAppDao().countByPackageName(it) })
    }

    @Test
    fun backupFolder() {
        val folder = Environment.DIRECTORY_DOWNLOADS + "/AppBackup/"
        // All four path getters give the same relative folder: the Downloads directory name plus
        // /AppBackup/.
        assertEquals(List(4) { folder }, listOf(BackupPaths.getBackupPath(), BackupPaths.getBackupDirectory(), BackupPaths.getRelativePath(), BackupPaths.getDirectoryName()))
        // getApkPath appends the package name and .apk to that folder.
        assertEquals(folder + "org.x.apk", File(AppBackupHelper.getApkPath("org.x")).path)
    }

    @Test
    fun duplicateBackup() {
        val apk = File(ctx.cacheDir, "a.apk").apply { writeText("apk") }
        // A selected app whose APK is a small file in the cache directory.
        val app = InstalledAppModel().apply { packageName = "org.a"; appName = "A"; publicSourceDir = apk.path; isSelected = true }
        // A write that fails (storage full) closes the stream, drops the half-written entry and records nothing.
        val full = object : OutputStream() { var closed = false; override fun write(b: Int) = throw IOException("full"); override fun close() { closed = true } }
        shadowOf(ctx.contentResolver).registerOutputStream(Uri.parse("content://media/external/file/1"), full)
        AppBackupHelper.backupApps(ctx, db.localAppDao(), listOf(app))
        assertEquals(listOf(true, 0), listOf(full.closed, db.localAppDao().getAll().size))
        // Dropping the entry means the MediaStore URI that was inserted is deleted again.
        assertEquals(listOf("content://media/external/file/1"), shadowOf(ctx.contentResolver).deletedUris.map { it.toString() })
        repeat(2) { AppBackupHelper.backupApps(ctx, db.localAppDao(), listOf(app)) }
        // Two further runs leave a single row. The later run finds the package already recorded
        // and only shows the toast.
        assertEquals(1, db.localAppDao().getAll().size)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A is Already available"))
    }

    // An app under /data/app/ whose APK bytes (its label) are read from publicSourceDir.
    private fun app(label: String) = install("org.${label.lowercase()}", label)

    /**
     * Installs pkg with an APK file in the cache directory that holds label as text, so copies and
     * sizes can be checked against the label. dir sets only sourceDir, which is the one field that
     * differs between a data app and the /system one here.
     */
    private fun install(pkg: String, label: String, dir: String = "/data/app/$pkg/base.apk") {
        val apk = File(ctx.cacheDir, "$pkg.apk").apply { writeText(label) }
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = dir; publicSourceDir = apk.path; nonLocalizedLabel = label }
        })
        // A bitmap icon, so a row's ImageView gets a drawable that is not null.
        shadowOf(ctx.packageManager).setApplicationIcon(pkg, BitmapDrawable(ctx.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Adds a backup row to the local table only, with a fixed appSize and no file behind it.
     */
    private fun backup(name: String) = db.localAppDao().insert(LocalAppModel().apply { packageName = "org.${name.lowercase()}"; appName = name; appSize = "2048" })

    /**
     * setup runs create through resume and visible, then waitLoaded waits for the first scan.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitLoaded(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The scan and the filters run on other threads and post back to the main looper.
    private fun waitUntil(check: () -> Boolean) {
        // Up to 1000 rounds of 10 ms, about ten seconds in all. The main looper is drained before
        // each check so that posted results are applied.
        repeat(1000) { idle(); if (check()) return; Thread.sleep(10) }
        fail("timed out")
    }

    private fun waitLoaded(a: MainActivity) {
        // The progress bar turning GONE marks the end of a load. The extra idle runs whatever was
        // posted along with it.
        waitUntil { a.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        idle()
    }

    /**
     * Each tab's root view is its RecyclerView.
     */
    private fun list(tab: Fragment) = tab.requireView() as RecyclerView

    /**
     * The adapter's filtered list, meaning the rows the tab shows under the current search.
     */
    private fun apps() = (list(AppsTab.getInstance()!!).adapter as AppsAdapter).filteredApps

    private fun backups() = (list(BackupsTab.get()!!).adapter as BackupsAdapter).getFilteredApps()

    /**
     * Finds a laid-out row by its appName text. first throws NoSuchElementException when no
     * attached row has that name.
     */
    private fun row(name: String, tab: Fragment = AppsTab.getInstance()!!): View = list(tab).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.appName).text.toString() == name }
    }

    private fun menu(a: MainActivity): Menu {
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        // The toolbar menu may not be populated yet, so onCreateOptionsMenu runs only when the
        // search item is missing, and repeated calls do not add the items twice.
        if (menu.findItem(R.id.action_search) == null) a.onCreateOptionsMenu(menu)
        return menu
    }

    /**
     * Select-all is a CheckBox action view. Each click toggles its checked state.
     */
    private fun selectAll(a: MainActivity) = (menu(a).findItem(R.id.action_select).actionView as CheckBox).performClick().also { idle() }

    /**
     * Without smooth scrolling the page changes at once, and idle applies its effects.
     */
    private fun settle(a: MainActivity, page: Int) = a.findViewById<ViewPager>(R.id.viewpager1).setCurrentItem(page, false).also { idle() }

    private fun click(a: MainActivity, id: Int) = a.findViewById<Button>(id).performClick().also { idle() }

    /**
     * The texts of the two action buttons, whose labels depend on the page shown.
     */
    private fun buttons(a: MainActivity) = listOf(R.id.btnPrimary, R.id.btnSecondary).map { a.findViewById<Button>(it).text.toString() }

    /**
     * Drains every intent the activity has started, stopping when nextStartedActivity returns
     * null.
     */
    private fun started(a: MainActivity) = generateSequence { shadowOf(a).nextStartedActivity }.toList()
}
