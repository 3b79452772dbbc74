/*
 * Shows installed-app records as RecyclerView rows and narrows them by name. The filter from
 * getFilter builds a matching list, which Android's Filter does off the main thread.
 * publishResults then puts that list into filteredApps and redraws every row. getItemCount and
 * bindItem read only filteredApps, so row positions index the filtered list, and each row's clicks
 * pass its record to the listener.
 */
package app.dornetia.apps2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.injection.LayoutResources
import app.listeners.AppItemListener
import bindings.InstalledListItemBinding
import com.app.dornetia.db.tables.InstalledAppModel

/**
 * installedApps must be an ArrayList at runtime, since it is cast to one both here and when the
 * filter is cleared.
 */
class AppListAdapter(private val installedApps: List<InstalledAppModel>, private val listener: AppItemListener) :
    RecyclerView.Adapter<AppListAdapter.ViewHolder>(), Filterable {
    /**
     * ViewHolder class
     */
    inner class ViewHolder(val binding: InstalledListItemBinding) : RecyclerView.ViewHolder(binding.root)

    // OVERRIDES/API---------------------------------------------------------------------------------------------------

    // Starts as the very list instance passed in, so changes made to that list show up here
    var filteredApps : ArrayList<InstalledAppModel> = installedApps as ArrayList<InstalledAppModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView adds the row itself; the cast needs this
         * layout to generate InstalledListItemBinding.
         */
        val binding  = DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutResources.installedListItem, parent, false)
        return ViewHolder( binding as InstalledListItemBinding )
    }

    override fun getItemCount() = filteredApps.size

    override fun getFilter() = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // Empty text returns the full list itself; a null constraint becomes the text "null"
            // through toString and is matched like a word.
            val filtered = if (charSequence.toString().isEmpty())
                installedApps as ArrayList<InstalledAppModel>
            else{
                val tmp = ArrayList<InstalledAppModel>()
                installedApps.forEach {
                    // Matching ignores case: "Cam" keeps "Camera", since "camera" contains "cam";
                    // every appName must be non-null here.
                    if( it.appName?.lowercase()?.contains( charSequence.toString().lowercase() )!! )
                        tmp.add( it )
                }
                tmp
            }

            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The row count may change, so all rows are redrawn rather than single items.
            filteredApps = results?.values as ArrayList<InstalledAppModel>

            this@AppListAdapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem( holder , position )
    }

    // FUNCS------------------------------------------------------------------------------------------------------------

    /**
     * Bind item
     */
    private fun bindItem(holder: ViewHolder, position: Int) {
        holder.binding.item = filteredApps[position]

        holder.binding.checkBox.setOnClickListener {
            // The record is read again at click time, by the position bound to this row.
            listener.onSelectionChanged(it, filteredApps[position])}

        holder.binding.parent.setOnClickListener {
            listener.onItemClick(it, filteredApps[position])}
    }
}
