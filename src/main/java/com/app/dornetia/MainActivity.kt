/*
 * Shows a two-page pager, with the apps list on one page and the backups list on the other, and
 * sends toolbar, button, checkbox and search actions to a shared AppListViewModel. Which event is
 * sent depends on the type of the fragment on the current page. onCreate sets up the views, ads,
 * listeners and dialog, then loads the app list and backups in a coroutine. When a page scroll
 * settles, the two bottom buttons are relabelled and the selection is cleared. The view model's
 * scrolling flag slides those buttons in and out. setupTabs must build pagerAdapter before any
 * handler that dereferences it runs.
 */
package com.app.dornetia

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.backup.AppBackupHelper
import app.backup.BackupEvent
import app.dornetia.apps.AppListFragment
import app.base.BaseActivity
import app.base.PermissionCallback
import app.databinding.ActivityMainBinding
import app.viewmodel.AppListViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own page-change listener, and only onPageScrolled does any work.
 */
class MainActivity : BaseActivity(),ViewPager.OnPageChangeListener {

    private var pagerAdapter: SectionsPagerAdapter? = null

    private lateinit var dialog: Dialog


    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * in both refers to the same page. getItem returns the stored instance rather than creating
     * one. fm!! throws if a null manager is passed.
     */
    class SectionsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        private val fragments = mutableListOf<Fragment>()
        private val titles = mutableListOf<String>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }

    /**
     * These are the storage permissions requested through askPermissions before a backup or
     * restore event is sent.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /**
     * Once permission is granted, the current page decides the action. The apps page sends
     * CreateBackup from a coroutine on lifecycleScope, while the backups page sends RestoreBackup
     * directly. Any other fragment sends nothing. If permission is denied, a snackbar appears on
     * the view with id main.
     */
    private fun startBackup() {
        askPermissions(
            this,
            permissions,
            object : PermissionCallback {
                override fun onGranted() {
                    // pagerAdapter!! throws if setupPager has not run yet.
                    val currentItem = pagerAdapter!!.getItem(viewBinding.content.viewpager1.currentItem)
                    if (currentItem is app.dornetia.apps2.AppListFragment) {
                        lifecycleScope.launch {
                            viewModel.onEvent(BackupEvent.CreateBackup("CREATE_BACKUP"))
                        }
                    } else if (currentItem is AppListFragment) {
                        viewModel.onEvent(BackupEvent.RestoreBackup("RESTORE_BACKUP"))
                    }
                }

                override fun onDenied(list: ArrayList<*>) {
                    AppBackupHelper.showSnackbar(findViewById(R.id.main), "Please allow permission to make backup.")
                }
            },
        )
    }

    private fun animateButtonsOut() {
        // Both buttons use the primary button's height plus the ad height. For example, a 48 px
        // button and a 50 px ad move each button down 98 px, past the ad. If the ad view is GONE,
        // its height is zero after layout, so only the button height counts.
        val buttonHeight = viewBinding.content.btnPrimary.height + viewBinding.content.adView.height
        viewBinding.content.btnPrimary.animate().translationY(buttonHeight.toFloat())
        viewBinding.content.btnSecondary.animate().translationY(buttonHeight.toFloat())
    }

    private fun showButtonsAnimated() {
        viewBinding.content.btnPrimary.animate().translationY(0f)
        viewBinding.content.btnSecondary.animate().translationY(0f)
    }

    /**
     * Inflated lazily on first access, which is setContentView in onCreate. Every later view
     * lookup goes through this same instance.
     */
    private val viewBinding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private val viewModel: AppListViewModel by viewModels()

    /**
     * Runs on Dispatchers.IO joined to the lifecycle scope's context. If the view model already
     * holds apps (size > 0), the existing list is set again instead of querying installed apps.
     * Otherwise installed apps are fetched. Both branches then load backups.
     */
    private suspend fun loadPages(size: Int) =
        withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            if (size > 0) {
                viewModel.setAppList(viewModel.getAppList())
                AppBackupHelper.loadBackups(this@MainActivity, viewModel)
            } else {
                viewModel.setAppList(AppBackupHelper.getInstalledApps(this@MainActivity))
                AppBackupHelper.loadBackups(this@MainActivity, viewModel)
            }
        }

    /**
     * The action-bar checkbox selects or deselects every app on the apps page, or every backup on
     * the backups page.
     */
    private fun onBackupCheckChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        val currentFragment = pagerAdapter!!.getItem(viewBinding.content.viewpager1.currentItem)
        if (currentFragment is app.dornetia.apps2.AppListFragment) {
            viewModel.onEvent(BackupEvent.SelectAllApps("", isChecked))
        } else if (currentFragment is AppListFragment) {
            viewModel.onEvent(BackupEvent.SelectAllBackups("", isChecked))
        }
    }

    private fun onRestoreClick() {
        val currentFragment = pagerAdapter!!.getItem(viewBinding.content.viewpager1.currentItem)
        if (currentFragment is app.dornetia.apps2.AppListFragment) {
            viewModel.onEvent(BackupEvent.AppsButtonClick(""))
        } else if (currentFragment is AppListFragment) {
            viewModel.onEvent(BackupEvent.BackupsButtonClick(""))
        }
    }

    /**
     * The spinner appears only when the list is empty. So a refresh after clearAppList shows it,
     * while a refresh with data already present does not. After loading, setBackupPage(true) is
     * called whatever page is showing.
     */
    private fun refreshBackups() {
        val size = viewModel.getAppList().size
        if (size == 0) {
            setLoading(true)
        }
        lifecycleScope.launch {
            loadPages(size)
            setLoading(false)
            viewModel.setBackupPage(true)
        }
    }

    /**
     * The ad is requested before the network check, so with no network the ad view is only hidden.
     */
    private fun setupAds() {
        val adRequest = AdRequest.Builder().build()
        viewBinding.content.adView.loadAd(adRequest)
        val testDevices =
            listOf(getString(R.string.test_device_id))
        RequestConfiguration
            .Builder()
            .setTestDeviceIds(testDevices)

        val networkAvailable =
            AppBackupHelper.isNetworkAvailable(getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
        if (!networkAvailable) {
            viewBinding.content.adView.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        viewBinding.content.btnPrimary.setOnClickListener { onBackupButtonClick(it) }
        viewBinding.content.btnSecondary.setOnClickListener { onRestoreButtonClick(it) }
    }

    private fun onBackupButtonClick(view: View) {
        startBackup()
    }

    private fun onRestoreButtonClick(view: View) {
        onRestoreClick()
    }

    /**
     * The spinner and loading text are shown together, and the pager is hidden while they are
     * visible.
     */
    private fun setLoading(show: Boolean) {
        viewBinding.content.progressbar.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.content.txtLoading.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.content.viewpager1.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * A true scrolling value returns the buttons to their resting place, and false slides them
     * out. The one-shot layout listener sets false after the first layout, when heights are
     * measured, so the first slide-out uses real sizes. It then removes itself so it fires only
     * once.
     */
    private fun observeData() {
        viewModel.isScrolling().observe(this) { isScrolling ->
            if (isScrolling) {
                showButtonsAnimated()
            } else {
                animateButtonsOut()
            }
        }

        viewBinding.content.btnPrimary.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewModel.setScrolling(false)
                    viewBinding.content.btnPrimary.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    /**
     * The tab layout is found by id rather than through the binding. setupPager runs here, so
     * anything using pagerAdapter depends on this call.
     */
    private fun setupTabs() {
        setSupportActionBar(viewBinding.content.toolbar)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewBinding.content.viewpager1)
        viewBinding.content.toolbar?.navigationIcon = null
        viewBinding.content.viewpager1?.let { setupPager(it) }
    }

    /**
     * Builds a full-screen dialog on the black theme with a transparent window background. The
     * back key cannot cancel it.
     */
    private fun setupDialog() {
        dialog = Dialog(this, android.R.style.Theme_Black)
        dialog.setContentView(R.layout.dialog_layout)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
    }

    private fun setupPager(viewPager: ViewPager) {
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // Page 0 is the apps tab (the apps2 fragment) and page 1 is the backups tab. The position
        // branches in onPageScrolled and the type checks in the handlers depend on this order. If
        // getInstance or get returns null, that page is skipped and later positions shift down.
        app.dornetia.apps2.AppListFragment
            .getInstance()
            ?.let { pagerAdapter!!.addFragment(it, getString(R.string.tab_apps)) }
        AppListFragment
            .get()
            ?.let { pagerAdapter!!.addFragment(it, getString(R.string.backup)) }
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Work happens only when positionOffset is exactly 0, meaning the pager rests on a page rather
     * than sitting mid-drag. Position 0 sets backup mode, labels the buttons for backup and
     * deselects all apps. Position 1 sets restore mode and deselects all backups. Any other
     * position only resets the scrolling flag.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        if (positionOffset == 0.0f) {
            viewModel.setScrolling(false)
            when (position) {
                0 -> {
                    viewModel.setBackupPage(true)
                    viewBinding.content.btnPrimary.text = getString(R.string.backup)
                    viewBinding.content.btnSecondary.text = getString(R.string.secondary_backup_action)
                    viewModel.onEvent(BackupEvent.SelectAllApps("", false))
                }
                1 -> {
                    viewModel.setBackupPage(false)
                    viewBinding.content.btnPrimary.text = getString(R.string.restore)
                    viewBinding.content.btnSecondary.text = getString(R.string.secondary_restore_action)
                    viewModel.onEvent(BackupEvent.SelectAllBackups("", false))
                }
            }
        }
    }

    /**
     * Intentionally empty, because all page handling happens in onPageScrolled.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * setContentView must come before setupTabs, which uses findViewById. refreshBackups runs
     * last, so its loading state toggles a pager that already has its adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupTabs()
        setupAds()
        setupClickListeners()
        setupDialog()
        observeData()
        refreshBackups()
    }

    /**
     * The select item's action view is cast to CheckBox and the search item's to SearchView. A
     * menu layout with other view types would throw ClassCastException here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_bar, menu)
        val backupSelectItem = menu.findItem(R.id.action_select)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        (backupSelectItem.actionView as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            onBackupCheckChanged(buttonView, isChecked)
        }
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning false leaves submit handling to the SearchView itself.
                override fun onQueryTextSubmit(query: String): Boolean = false

                // Both page types send the same Search event with the new text. Unlike the other
                // handlers, this one uses pagerAdapter?. so a missing adapter gives null and falls
                // to else, which returns true without sending anything.
                override fun onQueryTextChange(newText: String): Boolean {
                    val currentFragment = pagerAdapter?.getItem(viewBinding.content.viewpager1.currentItem)
                    when (currentFragment) {
                        is app.dornetia.apps2.AppListFragment ->
                            viewModel.onEvent(
                                BackupEvent.Search(
                                    "",
                                    newText,
                                ),
                            )
                        is AppListFragment -> viewModel.onEvent(BackupEvent.Search("", newText))
                        else -> return true
                    }
                    return true
                }
            },
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Consumes the search click without calling super, since the action view handles
            // expansion.
            R.id.action_search -> true
            R.id.action_select -> {
                super.onOptionsItemSelected(item)
            }
            R.id.action_settings -> {
                startActivity(Intent(this, SettingActivity::class.java))
                super.onOptionsItemSelected(item)
            }
            // Clearing the list first makes refreshBackups see size 0. It then shows the spinner
            // and reloads installed apps instead of reusing the cached list.
            R.id.action_refresh -> {
                viewModel.clearAppList()
                refreshBackups()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
}
