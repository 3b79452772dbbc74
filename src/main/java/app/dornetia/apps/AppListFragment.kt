package app.dornetia.apps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppBackupHelper
import app.backup.AppListEvent
import com.app.dornetia.app_details.AppDetailActivity
import com.app.dornetia.databinding.FragmentAppListBinding
import com.app.dornetia.db.tables.LocalAppModel
import interfaces.ItemClickListener
import app.listeners.AppItemListener
import recycler.RecyclerItemClickListener
import app.viewmodel.AppListViewModel

/**
 * A [Fragment] listing apps.
 * A shared instance is available through [AppListFragment.get].
 */
class AppListFragment : Fragment(), AppItemListener {

    /**
     * Stores a reference to the [RecyclerView] used to display the list of apps.
     *
     * Initially null; assigned in onCreateView() when the fragment's view is created.
     * Used by setupItemTouch() to attach the touch listener.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Adapter binding [apps] to items in the RecyclerView.
     *
     * Initially null; assigned in setupRecyclerView() once the RecyclerView is ready.
     */
    private var adapter: AppListAdapter? = null

    /**
     * Backing list containing all [LocalAppModel] objects currently displayed in the RecyclerView.
     *
     * Initialized to an empty [ArrayList].
     * The list is filled in [setupRecyclerView] and [refreshList] using data from the [AppListViewModel].
     * Used by the adapter to render items and respond to selection changes.
     */
    private var apps: ArrayList<LocalAppModel>? = ArrayList()

    /**
     * ViewModel instance holding the app list state.
     *
     * Scoped to the host activity, so it is shared with other fragments of that activity.
     */
    private val viewModel: AppListViewModel by activityViewModels()

    /**
     * ViewBinding reference for the fragment layout.
     *
     * Initialized lazily to inflate the layout only when needed.
     */
    private val binding: FragmentAppListBinding by lazy {
        // Inflated on first access in onCreateView and then kept for the lifetime of this fragment
        // instance; the inflater passed to onCreateView is not used.
        FragmentAppListBinding.inflate(layoutInflater)
    }

    /**
     * Callback invoked whenever an [AppListEvent] is emitted from the ViewModel.
     *
     * Different event types map to specific private methods:
     *
     * - [AppListEvent.Refresh] — forwarded to the adapter's share action.
     * - [AppListEvent.Filter] — applies a text filter to the current list based on the provided query.
     * - [AppListEvent.SelectAll] — updates the selection state of all items and notifies the adapter.
     * - [AppListEvent.Clear] — forwarded to the adapter's install prompt.
     */
    private val onSelectionListener: (AppListEvent) -> Unit = { onEvent(it) }


    private fun onEvent(event: AppListEvent) {
        when (event) {
            is AppListEvent.Refresh -> onRefreshRequested()
            is AppListEvent.Filter -> applyFilter(event.text)
            is AppListEvent.SelectAll -> if (event.backups) {
                setAllSelected(event.selected)
                Log.d("Archieved selectAll", event.selected.toString())
            }

            is AppListEvent.Clear -> {
                clearSelection()
            }

            else -> {}
        }
    }

    /**
     * Handles a clear event by calling the adapter's [AppListAdapter.promptInstallAll].
     */
    private fun clearSelection() {
        adapter?.promptInstallAll()
    }

    /**
     * Reloads the app list from the ViewModel and notifies the adapter.
     */
    private fun refreshList() {
        apps?.clear()
        apps?.addAll(viewModel.getApps())
        apps?.let {
            // The reload may change the number of rows, so all are redrawn; a filter in force runs
            // again over the reloaded list.
            adapter?.notifyDataSetChanged()
            filterText?.let { text -> applyFilter(text) }
        }
    }

    /** The last text the list was filtered by, null until a search. */
    private var filterText: String? = null

    /**
     * Filters the current app list using the provided query text.
     *
     * Delegates the filtering operation to the filter
     * of the [AppListAdapter].
     *
     * @param query The filter string.
     */
    private fun applyFilter(query: String?) {
        filterText = query
        // Requires setupRecyclerView to have run; a null adapter throws NullPointerException here.
        adapter!!.filter.filter(query)
    }

    /**
     * Updates selection state for all items in the list.
     *
     * When [allSelected] is true, all items are marked as selected;
     * when false, all are deselected.
     */
    private fun setAllSelected(allSelected: Boolean) {
        // Each model's flag is set in place; the mapped result is not kept.
        apps?.map { localAppModel ->
            localAppModel.setSelected(allSelected)
        }
        apps?.let {
            adapter?.notifyItemRangeChanged(0, it.size)
        }
        // The ViewModel is told after the adapter has been notified.
        viewModel.updateSelectAll(allSelected)
    }

    /**
     * Subscribes to [AppListViewModel.events] and handles UI actions,
     * and reloads the list whenever [AppListViewModel.reloadRequested] turns false.
     */
    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they stop with this view and are added
        // again for each new view.
        viewModel.events.observe(viewLifecycleOwner, onSelectionListener)
        // Only a false value triggers a reload; observe also delivers the current value at once,
        // so a false value already present reloads on attach.
        viewModel.reloadRequested.observe(viewLifecycleOwner) { requested ->
            if (!requested) refreshList()
        }
    }

    /**
     * Attaches a [RecyclerItemClickListener] to the RecyclerView.
     *
     * The item click callback passed to it does nothing.
     */
    private fun setupItemTouch() {
        recyclerView?.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                recyclerView,
                object : ItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                    }
                })
        )
    }

    /**
     * Initializes the RecyclerView with a vertical linear layout
     * and attaches the [AppListAdapter] for app item rendering.
     *
     * @param recyclerView The RecyclerView to be configured.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val context: Context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
            isAutoMeasureEnabled = true
            // Items stack from the bottom, so a list shorter than the screen sits at its foot and
            // the last items show first.
            stackFromEnd = true
        }
        // The list is cleared and refilled in place, and refreshList does the same, so the object
        // handed to the adapter is the one that gets updated.
        apps?.clear()
        apps?.addAll(viewModel.getApps())
        adapter = AppListAdapter(requireContext(), apps, this)
        recyclerView.adapter = adapter
    }

    /**
     * Handles a refresh event by calling the adapter's [AppListAdapter.shareApks].
     */
    private fun onRefreshRequested() {
        // Same precondition as applyFilter: throws if the adapter is not yet set.
        adapter!!.shareApks()
    }

    /**
     * Called when the selection state of an app item changes.
     *
     * Finds the first selected item in the list and forwards its selection
     * state to the [AppListViewModel]; if none is selected, forwards false.
     *
     * @param view The view representing the changed selection (ignored).
     * @param obj Ignored.
     */
    override fun onSelectionChanged(view: View, obj: Any?) {
        try {
            // first throws NoSuchElementException when no item is selected, so the catch below is
            // the path that reports false; if apps is null, nothing is forwarded.
            val localAppModel: LocalAppModel? = apps?.first {
                it.isSelected
            }
            localAppModel?.let {
                viewModel.updateSelectAll(
                    localAppModel.isSelected
                )
            }
        } catch (e: Exception) {
            viewModel.updateSelectAll(false)
        }
    }

    /**
     * Opens the detailed view for an app item when tapped.
     *
     * @param view Ignored.
     * @param obj The [LocalAppModel] instance corresponding to the clicked app.
     */
    override fun onItemClick(view: View, obj: Any?) {
        val intent = Intent(requireContext(), AppDetailActivity::class.java).apply {
            putExtra(
                "app_info",
                AppBackupHelper.toAppModel(obj as LocalAppModel)
            )
        }
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        recyclerView = binding.recyclerView
        setupRecyclerView(binding.recyclerView)
        setupItemTouch()
        observeViewModel()
        // The RecyclerView itself is returned as the fragment's view rather than a separate root.
        return binding.recyclerView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The closed screen's tab, with its views and model, is not handed out again.
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Shared [AppListFragment] instance handed out by [get].
         */
        private var instance: AppListFragment? = null

        /**
         * Returns a global instance of [AppListFragment].
         *
         * If no instance exists yet, a new one is created and stored.
         *
         * @return The active [AppListFragment] instance.
         */
        fun get(): AppListFragment? {
            // Created on the first call; later calls return that same instance until it is
            // destroyed, so the result is never null.
            if (instance == null) {
                instance = AppListFragment()
            }
            return instance
        }
    }
}
