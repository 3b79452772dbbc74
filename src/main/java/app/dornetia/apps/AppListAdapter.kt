/*
 * Shows a list of LocalAppModel entries in a RecyclerView, binding each row through data binding
 * and passing checkbox and row clicks to an AppItemListener. The rows on screen come from
 * filteredApps, which starts as the full list and is replaced by the Filter with entries whose
 * names contain the query, ignoring case. promptInstallAll and shareApks both walk the full apps
 * list, not the filtered one, and act only on entries marked selected. The first asks about each
 * entry before installing its backed-up APK, and the second sends all selected APK files in one
 * share intent.
 */
package app.dornetia.apps

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import bindings.LocalListItemBinding

import com.app.dornetia.R
import com.app.dornetia.db.AppDatabase

import com.app.dornetia.db.tables.LocalAppModel

import java.io.File
import java.util.ArrayList
import java.util.Locale

import app.backup.AppBackupHelper
import app.backup.BackupPaths

import app.listeners.AppItemListener

 class AppListAdapter(private val context: Context, private val apps: List<LocalAppModel>?,private val listener: AppItemListener) : Filterable, RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    /**
     * Starts as the very same list object as apps, so until a filter publishes a result,
     * getItemCount and bindItem show every entry.
     */
    private var filteredApps: ArrayList<LocalAppModel> = apps as ArrayList<LocalAppModel>

    fun getFilteredApps() : ArrayList<LocalAppModel> {
        return filteredApps
    }

    // Asks to install every selected app that is not installed yet
        fun promptInstallAll() {
        if (apps != null) {
        // Walks apps rather than filteredApps, so selected entries hidden by the current search
        // are still offered for install.
        for (model in apps) {
            if (model.isSelected) {

                    val db = AppDatabase.getDatabase(context)
                    // A count above zero means the package is already recorded in the
                    // installed-app table, so the entry gets a toast and no dialog.
                    val filtered = db?.installedAppDao()?.countByPackageName(model.packageName)

                    if (filtered!! > 0) {
                        Toast.makeText(context, "${model.appName} is already installed", Toast.LENGTH_LONG).show()
                        continue
                    }

                // Dialogs are shown inside the loop without waiting for an answer, so several
                // selected entries open several dialogs at once.
                AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Install Application")
                    .setMessage("Are you sure you want to install ${model.appName}?")
                    .setPositiveButton(R.string.yes) { dialog, which ->

                        val apkFile = File(
                            Environment.getExternalStorageDirectory().absolutePath + File.separator +
                                    AppBackupHelper.getApkPath(model.appName))

                        val intent: Intent
                        // Above API 23 the APK is passed as a FileProvider content URI with a read
                        // grant, so the installer can open it; older versions get a plain file URI
                        // with ACTION_VIEW and the APK MIME type.
                        if (Build.VERSION.SDK_INT > 23) {
                            val apkUri = FileProvider.getUriForFile(context, "com.app.dornetia.provider", apkFile)
                            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                            intent.data =  apkUri
                            // Assigning flags replaces any existing flags, leaving only the read
                            // grant.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        } else {
                            val apkUri : Uri=  Uri.fromFile(apkFile)
                           intent =  Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                        }
                        context.startActivity(intent)

                    }.setNegativeButton(R.string.no) { dialog, which ->
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert).show()
            }

        }
        }

    }

    /**
     * Collects one content URI per selected entry, with each file path built from the backup
     * directory, the app name and ".apk", and sends them together with ACTION_SEND_MULTIPLE.
     */
    fun shareApks() {
        val uris = ArrayList<Uri>()

        val shareIntent = Intent()

        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        shareIntent.type = "application/vnd.android.package-archive"

        if (apps != null) {
        for (model in apps) {

            if (model.isSelected) {

                val apkFile = File(
                    Environment.getExternalStorageDirectory().absolutePath + File.separator +
                            BackupPaths.getBackupDirectory() + model.appName + ".apk"
                )
                val apkUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", apkFile)

                uris.add(apkUri)



            }
        }
        }
        // When nothing is selected the list is empty, but the intent is still started.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        context.startActivity(shareIntent);
    }

    override fun getFilter(): Filter {

        return object : Filter() {

            /**
             * Android runs this on a worker thread. Only publishResults, on the UI thread, assigns
             * the result before notifying.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {

                // An empty query shows the whole list again
                val filteredList = if (charSequence.toString().isEmpty()) {

                    // The original apps list itself is returned, not a copy, so filteredApps
                    // points back at the full list.
                    apps as ArrayList<LocalAppModel>

                } else {
                    val filteredList = ArrayList<LocalAppModel>()

                    for (model in apps!!) {

                        // Both sides are lowercased with Locale.ROOT and matched as a substring,
                        // so the query "cam" matches both "Camera" and "Webcam".
                        if ((model.appName?.lowercase(Locale.ROOT)
                                ?.contains(charSequence
                                    .toString().lowercase(Locale.ROOT)
                                ))!!
                        ) {

                            filteredList.add(model)
                        }
                    }

                    filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = filteredList

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // Swapping in the new list and then calling notifyDataSetChanged redraws every row
                // against the filtered entries.
                this@AppListAdapter.setFilteredApps(filterResults?.values as ArrayList<LocalAppModel>)
                this@AppListAdapter.notifyDataSetChanged()
            }
        }
    }

    fun setFilteredApps(filteredApps: ArrayList<LocalAppModel>) {
        this.filteredApps = filteredApps
    }

    private fun bindItem(holder: AppViewHolder, position: Int) {
        holder.binding.setModel(filteredApps[position])

        // The listeners read filteredApps[position] when the click happens, so they pass whichever
        // entry sits at that index in the current list.
        holder.binding.checkBox.setOnClickListener { view ->
            listener.onSelectionChanged(holder.binding.checkBox, filteredApps[position])
        }

        holder.binding.parent.setOnClickListener { view ->
            listener.onItemClick(holder.binding.parent, filteredApps[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {

        // Inflated without attaching to the parent, because the RecyclerView adds the row view
        // itself.
        val binding = DataBindingUtil.inflate<LocalListItemBinding>(LayoutInflater.from(parent.context), R.layout.local_list_item, parent, false);

        return AppViewHolder(binding);
    }
    override fun getItemCount(): Int {
        return filteredApps.size;
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {

        bindItem(holder, position)

    }

    inner class AppViewHolder constructor(val binding: LocalListItemBinding) : RecyclerView.ViewHolder(binding.root)

}
