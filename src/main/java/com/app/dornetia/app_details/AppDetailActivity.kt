/*
 * Shows the stored details of one installed app and routes taps either to app actions or to
 * sub-screens. onCreate builds the views, wires every child of a bottom sheet to the shared click
 * handler and loads an ad. It fills the screen only when the launching intent carries the
 * "app_info" extra. populateDetails is the only place that attaches the menu button and card
 * listeners, so every path into onClick runs after installedApp has been assigned. onClick tells
 * the sources apart by view identity: bottom-sheet items go to AppInfoViewModel, while detail
 * cards open a sub-screen that receives the same model.
 */
package com.app.dornetia.app_details

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.children
import app.backup.AppBackupHelper
import app.injection.IdResources
import com.app.dornetia.app_details.activities.ActivitiesActivity
import com.app.dornetia.app_details.activities.BroadcastActivity
import com.app.dornetia.app_details.activities.CertificatesActivity
import com.app.dornetia.app_details.activities.ManifestActivity
import com.app.dornetia.app_details.activities.PermissionActivity
import com.app.dornetia.app_details.activities.ProvidersActivity
import com.app.dornetia.app_details.activities.ResourcesActivity
import com.app.dornetia.app_details.activities.ServicesActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ActivityAppDetailBinding
import databinding.BottomSheetBinding
import com.app.dornetia.db.tables.InstalledAppModel

class AppDetailActivity : HiltAppDetailActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAppDetailBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Assigned only from the "app_info" extra. Reading it before that throws, and the order in
     * which listeners are attached keeps that from happening.
     */
    lateinit var installedApp: InstalledAppModel

    private val viewModel: AppInfoViewModel by viewModels()

    /**
     * Lazy, so the same inflated instance gets listeners in setupBottomSheet and is later compared
     * by identity in onClick.
     */
    private val bottomSheetBinding: BottomSheetBinding by lazy {
        BottomSheetBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBottomSheet()
        loadAdIfConnected()

        // Without this extra, installedApp stays unset and none of the listeners that reach it are
        // attached, so the screen stays unfilled.
        if (intent.hasExtra("app_info")) {
            installedApp = intent.getSerializableExtra("app_info") as InstalledAppModel
            Log.d("TAG", "onCreate: " + installedApp.updateTime)
            populateDetails()
        }
    }

    // Load the ad, hiding it when there is no network
    private fun loadAdIfConnected() {
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The ad request has already been issued at this point. The connection state only decides
        // whether the ad view stays visible.
        if (!AppBackupHelper.isNetworkAvailable(connectivityManager)) {
            binding.adView.visibility = View.GONE
        }
    }

    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(bottomSheetBinding.getRoot())
        val bottomSheetLayout = bottomSheetBinding.getRoot()
        val childCount = bottomSheetLayout.childCount
        // Only direct children of the sheet's root are wired. A view nested deeper gets no
        // listener and so never reaches onClick.
        for (i in 0 until childCount) {
            val child = bottomSheetLayout.getChildAt(i)
            child.setOnClickListener(this)
        }
        bottomSheetDialog.setDismissWithAnimation(true)
    }

    private fun populateDetails() {
        // Sets a 400 ms duration on the button's view property animator.
        binding.fabMenu.animate().setDuration(400L)
        binding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }
        binding.fabMenu.setOnClickListener { v: View -> showBottomSheet(v) }
        binding.header.toolbar.findViewById<TextView>(IdResources.toolbarTitle)
            .setText(installedApp.appName)
        binding.header.toolbar.findViewById<ImageView>(IdResources.toolbarBack)
            .setOnClickListener { v: View -> this.closeActivity(v) }
        binding.tvPackageName.setText(installedApp.packageName)
        // A null appSize sets null text, leaving the field empty.
        binding.tvApkSize.text =
            installedApp.appSize?.let { AppBackupHelper.formatFileSize(it.toLong()) }
        binding.tvInstallTime.text = AppBackupHelper.formatDateTime(installedApp.firstInstallTime)
        binding.tvUpdateTime.text = AppBackupHelper.formatDateTime(installedApp.updateTime)
        // Combines the helper's version name with the raw API level, so a minSdkVersion of 26
        // gives text ending in " (26)".
        binding.tvMinSdk.text =
            AppBackupHelper.getAndroidVersionName(installedApp.minSdkVersion) + " (" + installedApp.minSdkVersion
                .toString() + ")"
        binding.tvTargetSdk.text =
            AppBackupHelper.getAndroidVersionName(installedApp.targetSdkVersion) + " (" + installedApp.targetSdkVersion
                .toString() + ")"
        binding.tvVersionCode.setText(installedApp.versionCode.toString())
        binding.tvAppName.setText(installedApp.appName)
        binding.tvUid.setText(installedApp.uid.toString())
        binding.tvVersionName.setText(installedApp.versionName)
        binding.tvDataDir.setText(installedApp.dataDir)
        binding.tvNativeLibraryDir.setText(installedApp.nativeLibraryDir)
        binding.tvApkPath.setText(installedApp.apkPath)
        binding.tvProcessName.setText(installedApp.processName)
        // Every direct child of the card area routes to onClick. Children that match no case there
        // only dismiss the sheet and launch nothing.
        for (child in binding.constraintLayout.children) {
            child.setOnClickListener(this)
        }
        val iconByteArray = installedApp.icon
        iconByteArray?.let {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // without a bitmap.
            val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
            binding.ivIcon.setImageBitmap(bitmap)
        }
    }

    private fun onScrollChanged(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Adjust the visibility of element when the view is at the top
        if (scrollX == 0 && scrollY == 0) {
            binding.fabMenu.show()
        } else {
            // Any offset other than 0,0 hides the button, for example scrollY = 1 after the
            // smallest downward scroll.
            binding.fabMenu.hide()
        }
    }

    private fun showBottomSheet(view: View?) {
        bottomSheetDialog.show()
    }

    private fun closeActivity(view: View) {
        finish()
    }

    /**
     * Returning true tells the framework that up navigation was handled by finishing.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onClick(view: View) {
        // The sheet is dismissed on every click, including card taps when it is not showing.
        bottomSheetDialog.dismiss()
        // Each action has an icon button and a label. Matching either one with === picks the same
        // action.
        if (view === bottomSheetBinding.btnLaunch || view === bottomSheetBinding.tvLaunch) {
            viewModel.launchApp(installedApp.packageName.toString())
        } else if (view === bottomSheetBinding.btnBackup || view === bottomSheetBinding.tvBackup) {
            viewModel.backupApp(installedApp)
        } else if (view === bottomSheetBinding.btnPlayStore || view === bottomSheetBinding.tvPlayStore) {
            viewModel.openInStore(installedApp.packageName.toString())
        } else if (view === bottomSheetBinding.btnShare || view === bottomSheetBinding.tvShare) {
            viewModel.shareApp(installedApp)
        } else if (view === bottomSheetBinding.btnUninstall || view === bottomSheetBinding.tvUninstall) {
            viewModel.uninstallApp(installedApp.packageName.toString())
        } else {
            var activityClass: Class<*>? = null
            if (view === binding.cardPermissions || view === binding.tvPermissions) {
                activityClass = PermissionActivity::class.java
            } else if (view === binding.cardActivities || view === binding.tvActivities) {
                activityClass = ActivitiesActivity::class.java
            } else if (view === binding.cardServices || view === binding.tvServices) {
                activityClass = ServicesActivity::class.java
            } else if (view === binding.cardCertificates || view === binding.tvCertificates) {
                activityClass = CertificatesActivity::class.java
            } else if (view === binding.cardResources || view === binding.tvResources) {
                activityClass = ResourcesActivity::class.java
            } else if (view === binding.cardBroadcasts || view === binding.tvBroadcasts) {
                activityClass = BroadcastActivity::class.java
            } else if (view === binding.cardProviders || view === binding.tvProviders) {
                activityClass = ProvidersActivity::class.java
            } else if (view === binding.cardManifest || view === binding.tvManifest) {
                activityClass = ManifestActivity::class.java
            }
            // A view that matched no card leaves activityClass null, so nothing starts.
            if (activityClass != null) {
                launchActivity(activityClass)
            }
        }
    }

    private fun launchActivity(activityClass: Class<*>) {
        val intent = Intent(this, activityClass)
        // The model is stored under the key "data", not under the "app_info" key this screen
        // reads.
        intent.putExtra("data", installedApp)
        startActivity(intent)
    }
}
