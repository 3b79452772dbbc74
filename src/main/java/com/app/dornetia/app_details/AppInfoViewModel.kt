/*
 * Carries out the actions chosen in the detail screen's bottom sheet: launching, backing up,
 * sharing, opening in a store and uninstalling an app. Every action uses the application context,
 * so the activities it starts are not tied to the calling screen. Backup and share run as
 * coroutines in viewModelScope, tied to this ViewModel's lifetime, while the other actions start
 * intents directly.
 */
package com.app.dornetia.app_details

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.injection.StringResources
import app.backup.export.BackupExporter
import com.app.dornetia.db.tables.InstalledAppModel
import kotlinx.coroutines.launch

class AppInfoViewModel(application: Application) : AndroidViewModel(application) {

    // Application context, loaded lazily
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    // Backup the app file using coroutines
    fun backupApp(appModel: InstalledAppModel) {
        // The coroutine belongs to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            BackupExporter.INSTANCE.saveApk(context, appModel)
        }
    }

    // Launch the app using its package name
    fun launchApp(packageName: String) {
        val packageManager: PackageManager = context.packageManager
        // getLaunchIntentForPackage returns null when no launch entry is found for the package,
        // which leads to the toast.
        val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "Package not found", Toast.LENGTH_SHORT).show()
        }
    }

    // Open the app in the Play Store, falling back to a browser if necessary
    fun openInStore(packageName: String) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    ("market://details?id=$packageName").toUri()
                ).apply {
                    // Needed because startActivity is called on the application context, not on an
                    // activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles the market: scheme. An
            // ActivityNotFoundException from this web fallback propagates to the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    ("https://play.google.com/store/apps/details?id=$packageName").toUri()
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }

    // Share the app file using coroutines
    fun shareApp(appModel: InstalledAppModel) {
        viewModelScope.launch {
            BackupExporter.INSTANCE.shareApk(context, appModel)
        }
    }

    // Uninstall the app using its package name; this app itself cannot be uninstalled from here
    fun uninstallApp(packageName: String) {
        // Compared with this app's own package name, so the delete dialog is never opened for the
        // app itself.
        if (packageName == context.packageName) {
            Toast.makeText(
                context,
                context.getString(StringResources.uninstallSelfMessage),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        Intent(Intent.ACTION_DELETE).apply {
            // The package: URI names the app to remove, and ACTION_DELETE hands the confirmation
            // to the system.
            data = ("package:$packageName").toUri()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }
}
