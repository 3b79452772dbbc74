/*
 * Backs the certificates detail screen for one installed app. onCreate sets up the list, then
 * reads the app from the "data" extra and passes its package name to
 * DetailCommonViewModel.getSigningInfo. The screen then adds one fixed ListItem and rebuilds the
 * list so that row is shown. The toolbar shows the certificates title and a back icon that calls
 * finish.
 */
package com.app.dornetia.app_details.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ItemAdapter
import com.app.dornetia.R
import com.app.dornetia.app_details.viewmodel.DetailCommonViewModel
import com.app.dornetia.db.tables.InstalledAppModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityDetailBinding
import model.ListItem

@AndroidEntryPoint
class CertificatesActivity : HiltCertificatesActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityDetailBinding.inflate(layoutInflater) }
    private var items = arrayListOf<ListItem>()
    private val viewModel by viewModels<DetailCommonViewModel>()
    /**
     * Left uninitialized when the intent lacks a "data" extra.
     */
    lateinit var installedApp: InstalledAppModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Attaches an adapter before loading so the list is never without one.
        setupRecyclerView()
        loadIntentData()
        setupToolbar()

    }

    private fun loadIntentData() {
        if (intent.hasExtra("data")) {
            // Throws if the stored extra is null or not an InstalledAppModel.
            installedApp = intent.getSerializableExtra("data") as InstalledAppModel
            viewModel.getSigningInfo(installedApp.packageName.toString())
            items.add(ListItem("No data available", "Currently feature is in development"))
            // Recreates the adapter so the row added above is displayed.
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = ItemAdapter(items)
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbar.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.certificates)
        // The back icon is found inside the included toolbar, not the activity root.
        binding.toolbarLayout.toolbar.findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
