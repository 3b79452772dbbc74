/*
 * Scans installed packages into InstalledAppModel rows, which are stored through AppDao as they
 * are built. It also copies the APKs of apps marked selected into MediaStore under the BackupPaths
 * folder, recording each one as a LocalAppModel row. The usual flow is getInstalledApps, then
 * selection in the UI, then backupApps, with loadBackups filling icons and refreshing the view
 * model afterwards. The two model converters carry the same ten fields in each direction. The
 * remaining functions format sizes, dates, version names and network state for display.
 */
package app.backup

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteConstraintException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.app.dornetia.db.AppDatabase
import dao.AppDao
import dao.LocalAppDao
import com.app.dornetia.db.tables.InstalledAppModel
import com.app.dornetia.db.tables.LocalAppModel
import app.viewmodel.AppListViewModel
import com.google.android.material.snackbar.Snackbar
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.log10
import kotlin.math.pow

@SuppressLint("QueryPermissionsNeeded")
object AppBackupHelper {


    /**
     * Only entries whose isSelected is exactly true are copied; null and false are skipped. An
     * IOException for any app ends the loop and shows one failure toast. Apps copied before that
     * point keep both their file and their row.
     */
    fun backupApps(context: Context, localAppDao: LocalAppDao, installedAppList: List<InstalledAppModel>) {
        try {
            val selectedApps = ArrayList<InstalledAppModel>()

            for (app in installedAppList) {
                if (app.isSelected == true) {
                    selectedApps.add(app)

                    // readBytes below loads this whole APK into memory in one array before it is
                    // written.
                    val sourceFile = File(app.publicSourceDir) // APK file of the installed app
                    // Save the APK file to the destination location using MediaStore
                    val contentValues = ContentValues().apply {
                        // The entry is named by the app label, not the package name.
                        // RELATIVE_PATH, a column added in API 29, places it in the folder
                        // BackupPaths reports.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, app.appName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.android.package-archive")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, BackupPaths.getBackupPath())
                    }

                    val resolver = context.contentResolver
                    // A null insert result becomes an IOException, which reaches the outer catch
                    // and stops the remaining apps.
                    val uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                        ?: throw IOException("No backup entry for ${app.appName}")

                    // Write the APK bytes to the new entry; a failed write closes the stream and
                    // removes the half-written entry.
                    try {
                        (resolver.openOutputStream(uri) ?: throw IOException("No stream for $uri"))
                            .use { it.write(sourceFile.readBytes()) }
                    } catch (e: IOException) {
                        // Deleting the entry leaves no truncated APK behind. Rethrowing hands the
                        // error to the outer catch.
                        resolver.delete(uri, null, null)
                        throw e
                    }

                    // The row is written only after the APK bytes were stored successfully.
                    val localApp = toLocalAppModel(app)
                    try {
                        localAppDao.insert(localApp)
                        Toast.makeText(context, "${localApp.appName} is successfully backup, Swipe to BACKUP section for more option", Toast.LENGTH_SHORT).show()
                    } catch (e: SQLiteConstraintException) {
                        e.printStackTrace()
                        Toast.makeText(context, "${localApp.appName} is Already available, Swipe to BACKUP section for more option", Toast.LENGTH_SHORT).show()
                    }

                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, "Backup failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }


    @SuppressLint("QueryPermissionsNeeded")
    fun getInstalledApps(context: Context): ArrayList<InstalledAppModel> {
        val pm = context.packageManager
        val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        val installedAppList = ArrayList<InstalledAppModel>()
        for (packageInfo in packages) {
            Log.d("TAG", "Package name:" + packageInfo.packageName)
            val app = builAppModel(context, packageInfo)
            if (app != null) {
                installedAppList.add(app)
            }
        }
        return installedAppList
    }

    /**
     * Only apps whose sourceDir starts with "/data/app/" are modelled; for example, one under
     * /system/app returns null. If a lookup throws, the partly filled model is still returned but
     * was never inserted.
     */
    private fun builAppModel(context: Context, packageInfo: ApplicationInfo): InstalledAppModel? {

        // The DAO is fetched for every package. If the database or DAO is null, the insert below
        // is skipped.
        val db = AppDatabase.getDatabase(context)
        val installedAppDao: AppDao? = db?.installedAppDao()

        Log.d("getLeanbackLaunchInte22", packageInfo.loadLabel(context.packageManager).toString())
        val sourceDir = packageInfo.sourceDir
        if (sourceDir.startsWith("/data/app/")) {
            val app = InstalledAppModel()

            try {
                val info: PackageInfo = context.packageManager.getPackageInfo(
                    packageInfo.packageName,
                    PackageManager.GET_META_DATA
                )

                app.appName = packageInfo.loadLabel(context.packageManager).toString()
                Log.d("getLeanbackLaunchIntent", packageInfo.packageName)
                app.versionName = info.versionName
                app.packageName = packageInfo.packageName
                // minSdkVersion and deviceProtectedDataDir need API 24, and longVersionCode needs
                // API 28. On older devices these fields keep their defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    app.minSdkVersion = packageInfo.minSdkVersion
                    app.deviceProtectedDataDir = packageInfo.deviceProtectedDataDir
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        app.versionCode = info.longVersionCode
                    }
                }
                app.targetSdkVersion = packageInfo.targetSdkVersion

                app.dataDir = packageInfo.dataDir
                app.nativeLibraryDir = packageInfo.nativeLibraryDir
                app.apkPath = File(packageInfo.publicSourceDir).absolutePath
                app.uid = packageInfo.uid

                app.updateTime = info.lastUpdateTime
                app.firstInstallTime = info.firstInstallTime
                app.publicSourceDir = packageInfo.publicSourceDir

                // appSize is stored as the APK's byte length in decimal text, for example
                // "15728640", which formatFileSize can render.
                val fileSize = context.packageManager.getApplicationInfo(packageInfo.packageName, 0);
                app.appSize = "${File(fileSize.publicSourceDir).length()}"

                // An exception thrown by the insert is caught below, and the model is still
                // returned.
                installedAppDao?.insert(app)
                return app
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return app
        }

        return null
    }

    /**
     * Only ten fields are copied. versionCode, dataDir, uid, the SDK levels and the other
     * InstalledAppModel fields are not kept in the backup row.
     */
    private fun toLocalAppModel(app: InstalledAppModel): LocalAppModel {
        val localAppModel = LocalAppModel()
        localAppModel.installSource = app.installSource
        localAppModel.firstInstallTime = app.firstInstallTime
        localAppModel.appName = app.appName
        localAppModel.appSize = app.appSize
        localAppModel.versionName = app.versionName
        localAppModel.icon = app.icon
        localAppModel.publicSourceDir = app.publicSourceDir
        localAppModel.sourceDir = app.sourceDir
        localAppModel.isSelected = app.isSelected
        localAppModel.packageName = app.packageName
        return localAppModel
    }

     /**
      * This copies the same ten fields back, so a round trip through LocalAppModel loses every
      * other field.
      */
     fun toAppModel(app: LocalAppModel): InstalledAppModel {
        val localAppModel = InstalledAppModel()
        localAppModel.installSource = app.installSource
        localAppModel.firstInstallTime = app.firstInstallTime
        localAppModel.appName = app.appName
        localAppModel.appSize = app.appSize
        localAppModel.versionName = app.versionName
        localAppModel.icon = app.icon
        localAppModel.publicSourceDir = app.publicSourceDir
        localAppModel.sourceDir = app.sourceDir
        localAppModel.isSelected = app.isSelected
        localAppModel.packageName = app.packageName
        return localAppModel
    }

    fun getApkPath(packageName: String?) : String{
        // Builds the backup path plus the given name and ".apk". Restore passes the app label,
        // which the backup entry is saved under (MediaStore adds ".apk" for its MIME type).
        return (BackupPaths.getBackupPath() + File.separator + packageName + ".apk")
    }

    fun formatFileSize(size: Long): String {
        // Zero or negative sizes return "0" with no unit. For 1536, log10(1536)/log10(1024) ≈
        // 1.06, truncated to 1, so 1536/1024 gives "1.5 KB".
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt().toDouble()
        // The pattern groups thousands and keeps at most one decimal digit, so 1023 renders as
        // "1,023 B".
        val df = DecimalFormat("#,##0.#")
        return df.format(size / 1024.0.pow(digitGroups)) + " " + units[digitGroups.toInt()]
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(timeInMillis: Long): String {
        // The date uses the device's default time zone and locale, for example "05 Mar 2021".
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        return simpleDateFormat.format(calendar.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(milis: Long): String {
        // HH gives a 24-hour clock inside the parentheses.
        val formatter = SimpleDateFormat("dd MMM yyyy (HH:mm:ss)")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milis
        return formatter.format(calendar.time)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * This mutates the items of the view model's list in place. Any failure for one app, such as a
     * null packageName, a missing package or an icon of another drawable type, leaves its icon
     * unchanged and moves on to the next app.
     */
    fun loadAppIcons(context: Context, viewModel: AppListViewModel) {
        val list = viewModel.getAppList()

        for (app in list) {
            try {
                val packageManager: PackageManager = context.packageManager
                val icon: Drawable = packageManager.getApplicationIcon(app.packageName!!)
                // An AdaptiveIconDrawable has no backing bitmap, so it is drawn onto a canvas
                // instead of being cast.
                val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon is AdaptiveIconDrawable) {
                    // Handle AdaptiveIconDrawable
                    drawableToBitmap(icon)
                } else {
                    // Any other icon is expected to be a BitmapDrawable
                    (icon as BitmapDrawable).bitmap
                }

                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    stream
                ) // Compress the image as needed
                val byteArray = stream.toByteArray()
                app.icon = byteArray
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Fills the installed apps' icons and sets that list again, so that its rows redraw with them,
     * then has the backups tab reload the LocalAppModel table.
     */
    fun loadBackups(context: Context, viewModel: AppListViewModel) {
        // Icons must be filled before the list is set again, so the republished list already
        // carries them.
        loadAppIcons(context, viewModel)
        viewModel.setAppList(viewModel.getAppList())
        viewModel.setBackupsLoaded()
    }

    /**
     * Only Wi-Fi or cellular transports count. With no active network the capabilities are null
     * and the result is false, and Ethernet-only or VPN-only links also return false.
     */
    fun isNetworkAvailable(manager : ConnectivityManager): Boolean {
        val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        return when {
            networkCapabilities != null -> networkCapabilities.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            else -> false
        }
    }

    /**
     * The index is the API level minus one. For example, 28 gives index 27 and "ANDROID Pie", 0
     * gives "", and 34 or higher gives "UNKNOWN_VERSION".
     */
    fun getAndroidVersionName(versionNumber : Int) : String{
        if (versionNumber == 0)
            return ""
        val versionNames = arrayOf(
            "ANDROID BASE", "ANDROID BASE 1.1", "CUPCAKE", "DONUT", "ECLAIR", "ECLAIR_0_1", "ECLAIR_MR1",
            "FROYO", "GINGERBREAD", "GINGERBREAD_MR1", "HONEYCOMB", "HONEYCOMB_MR1", "HONEYCOMB_MR2",
            "ICE_CREAM_SANDWICH", "ICE_CREAM_SANDWICH_MR1", "JELLY_BEAN", "JELLY_BEAN", "JELLY_BEAN", "KITKAT",
            "KITKAT", "LOLLIPOOP", "LOLLIPOOP_MR1", "MARSHMALLOW", "NOUGAT", "NOUGAT", "OREO", "OREO",
            "ANDROID Pie", "Android 10", "Android 11", "Android 12", "Android 12L", "Android 13"
        )
        val index = versionNumber - 1
        return if (index < 33) versionNames[index] else "UNKNOWN_VERSION"
    }


    /**
     * Both arguments are force-unwrapped, so a null view or message throws before anything is
     * shown.
     */
    fun showSnackbar(view: View?,  message: String?) {
        // Create the Snackbar
        val snackbar = Snackbar.make(view!!, message!!, Snackbar.LENGTH_SHORT)

        // Display the Snackbar
        snackbar.show()
    }

}
