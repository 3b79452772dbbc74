package app.dornetia.apps2

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppBackupHelper
import app.backup.AppListEvent
import app.injection.LayoutResources
import app.injection.StringResources
import app.listeners.AppItemListener
import app.viewmodel.AppListViewModel
import com.app.dornetia.app_details.AppDetailActivity
import com.app.dornetia.databinding.AppListBinding
import com.app.dornetia.db.AppDatabase
import com.app.dornetia.db.tables.InstalledAppModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * App list fragment
 *
 * @constructor Create empty App list fragment
 */
class AppListFragment() : Fragment() , AppItemListener{

    /**
     * The first call creates the fragment; later calls return that same object until it is destroyed.
     */
    companion object{
        private var instance : AppListFragment? = null
        /**
         * Create instance
         */
        fun getInstance() : AppListFragment?{
            if( instance == null ) instance = AppListFragment()

            return instance
        }
    }

    private val viewModel: AppListViewModel by activityViewModels()

    /**
     * Inflated once per fragment object, so each onCreateView returns the same root view.
     */
    private val binding: AppListBinding by lazy {
        AppListBinding.inflate(layoutInflater)
    }

    private var adapter     : AppListAdapter?    = null

    private lateinit var recyclerView : RecyclerView

    /**
     * Global event handler
     */
    private val eventHandler: (AppListEvent) -> Unit = { event ->
        when (event) {
            is AppListEvent.Backup      -> lifecycleScope.launch { backupSelected() }
            is AppListEvent.Filter      -> filterList( event.text )
            is AppListEvent.SelectAll   -> if (!event.backups) {
                setAllSelected( event.selected )
                Log.d("Install selectAll", event.selected.toString())
            }
            is AppListEvent.Delete      -> uninstallSelected()
            // Other events are not handled here
            else                        -> {}
        }
    }

    /**
     * Backup selected
     */
    private suspend fun backupSelected() {
        // Reads the full list, so selected apps hidden by the current filter are backed up too.
        val selected = ArrayList<InstalledAppModel>()
        apps.forEach { if( it.isSelected ) selected.add(it) }

        withContext(lifecycleScope.coroutineContext) {
            AppBackupHelper.backupApps(
                requireContext(),
                AppDatabase.getDatabase(requireContext()).localAppDao(),
                selected)
        }
    }

    private var dialog : Dialog? = null
    /**
     * The adapter is given this same instance, so it is refilled in place and never reassigned.
     */
    private val apps = ArrayList<InstalledAppModel>()

    private fun reloadApps(){
        apps.clear()
        apps.addAll(viewModel.getInstalledApps())
        // The count may change, so all rows are redrawn; a filter in force runs again.
        adapter?.notifyDataSetChanged()
        filterText?.let { filterList(it) }
    }

    /** The last text the list was filtered by, null until a search. */
    private var filterText : String? = null

    /**
     * Filter list
     */
    private fun filterList( text : String? ){
        filterText = text
        adapter?.filter?.filter( text )
    }

    /**
     * Set all selected
     */
    private fun setAllSelected( selected : Boolean ){
        // Marks every app, including those hidden by the filter.
        apps.forEach { it.isSelected = selected }

        adapter?.notifyItemRangeChanged(0, apps.size)

        // hasSelection takes the flag as given, without checking the list.
        viewModel.setHasSelection(selected)
    }

    /**
     * Observe view model
     */
    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle and are removed when the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, FunctionObserver( eventHandler ) )
        viewModel.getAppsLoaded(  ).observe( viewLifecycleOwner , FunctionObserver {
            // A false value leaves the current list as it is.
            if( it ) reloadApps()
        })
    }

    /**
     * Setup dialog
     */
    private fun setupDialog(){
        dialog = Dialog(
            requireContext(),
            android.R.style.Theme_Translucent)

        dialog?.setContentView(LayoutResources.dialogLayout)
        // Back press and outside taps cannot dismiss it; only code can.
        dialog?.setCancelable(false)
    }

    /**
     * Setup recycler view
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Setup the layout manager and adapter for the RecyclerView here
        val layoutManager = LinearLayoutManager( recyclerView.context )
        layoutManager.setOrientation( RecyclerView.VERTICAL )
        layoutManager.setStackFromEnd( true )

        recyclerView.layoutManager = layoutManager

        adapter = AppListAdapter( apps , this )
        recyclerView.adapter = adapter

        // Runs after adapter is set, so the adapter call inside reloadApps is not skipped by its
        // null check.
        reloadApps()
    }

    /**
     * Uninstall selected
     */
    private fun uninstallSelected() {
        apps.forEach {

            // Apps that are not selected are skipped.
            if( !it.isSelected ) return@forEach

            // This app is never uninstalled from here
            if( it.packageName == context?.packageName ) {
                Toast.makeText( requireContext() , getString(StringResources.cannotUninstallSelf) , Toast.LENGTH_SHORT ).show()
                return@forEach
            }

            @Suppress("DEPRECATION")
            val intent = Intent(Intent.ACTION_DELETE)
            // ACTION_DELETE expects a "package:" URI naming the app to remove.
            intent.data = Uri.parse("package:" + it.packageName)
            // One uninstall screen is started for each selected app, in list order.
            startActivity(intent)
        }
    }

    // OVERRIDES/API---------------------------------------------------------------------------------------------------

    /**
     * On selection changed
     *
     * @param view  The view that was clicked
     * @param item  The item that was clicked
     */
    override fun onSelectionChanged(view : View, item : Any?) {
        try {
            // first throws when no app is selected, including on an empty list; the catch turns
            // that into false.
            val selected = apps.first { it.isSelected }
            viewModel.setHasSelection(selected.isSelected)
        }catch (e : Exception){
            viewModel.setHasSelection(false)
        }
    }

    /**
     * On item click
     */
    override fun onItemClick(view: View, item: Any?) {
        val intent = Intent(requireContext() , AppDetailActivity::class.java)
        (item as? InstalledAppModel)?.let {
            // If item is not an InstalledAppModel, the detail screen starts without the "app_info"
            // extra.
            intent.putExtra("app_info", it as Serializable)
        }
        startActivity(intent)
    }

    /**
     * On create view
     */
    override fun onCreateView(
        inflater             : LayoutInflater,
        container            : ViewGroup?,
        savedInstanceState   : Bundle?
    ): View {
        recyclerView = binding.recyclerView
        // The adapter exists before the observers are registered; handlers reach it through
        // adapter?, which does nothing while it is null.
        setupRecyclerView( recyclerView )

        setupDialog()

        observeViewModel()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The closed screen's tab, with its views and model, is not handed out again.
        if (instance === this) instance = null
    }
}
