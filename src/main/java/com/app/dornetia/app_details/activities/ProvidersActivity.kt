/*
 * Lists the providers that DetailCommonViewModel returns for an installed app's package name.
 * onCreate attaches an adapter to the shared detail layout and reads the InstalledAppModel from
 * the "data" extra. Each provider becomes an item, and then the toolbar title and back button are
 * set.
 */
package com.app.dornetia.app_details.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ItemAdapter
import model.ListItem
import databinding.ActivityDetailBinding
import com.app.dornetia.db.tables.InstalledAppModel
import app.injection.IdResources
import app.injection.StringResources
import com.app.dornetia.app_details.viewmodel.DetailCommonViewModel

class ProvidersActivity : HiltProvidersActivity() {
    private val viewModel: DetailCommonViewModel by viewModels()
    private var items = ArrayList<ListItem>()
    lateinit var installedApp: InstalledAppModel
    private val binding: ActivityDetailBinding by lazy {
        ActivityDetailBinding.inflate(layoutInflater)
    }

    private fun readIntentData() {
        if (intent.hasExtra("data")) {
            installedApp = intent.getSerializableExtra("data") as InstalledAppModel
            viewModel.getProviders(installedApp.packageName.toString())?.forEach {
                // The first field is the last dot-separated segment of the name and the second is
                // the full name; "com.example.sync.DataProvider" gives "DataProvider", and a name
                // without dots is used whole.
                items.add(ListItem(it.name.split(".")[it.name.split(".").size - 1], it.name))
            }

            // Replaces the empty-list adapter from onCreate with one over the filled list.
            setupList()
        }
    }

    private fun setupList() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ProvidersActivity)
            adapter = ItemAdapter(items)
        }
    }

    private fun setupHeader() {
        binding.toolbarLayout.toolbar.apply {
            findViewById<TextView>(IdResources.toolbarTitle).text =
                getString(StringResources.providersTitle)
            // The back button only finishes this activity.
            findViewById<ImageView>(IdResources.backButton).setOnClickListener {
                onBackClick(this@ProvidersActivity, it)
            }
        }
    }

    private fun onBackClick(activity: ProvidersActivity, it: View?) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // setupList runs before the extra is read, so the list has an adapter even when there is
        // no "data" extra.
        setupList()
        readIntentData()
        setupHeader()
    }
}
