/*
 * Shows a resources screen for an installed app, holding one fixed placeholder row whenever the
 * "data" extra is present. It follows the same flow as the other detail screens. First the detail
 * layout is inflated and an adapter attached, then the InstalledAppModel is read from the extra.
 * Finally the toolbar is given the resourcesTitle string and a back button that closes the screen.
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

class ResourcesActivity : HiltResourcesActivity() {

    private val viewModel: DetailCommonViewModel by viewModels()
    private var items = ArrayList<ListItem>()
    lateinit var installedApp: InstalledAppModel
    private val binding by lazy { ActivityDetailBinding.inflate(layoutInflater) }


    private fun readIntentData() {
        if (intent.hasExtra("data")) {
            // The extra must be an InstalledAppModel; any other type makes the cast throw.
            installedApp = intent.getSerializableExtra("data") as InstalledAppModel
            // Configuration entries are not listed yet; a placeholder item is shown instead
            viewModel.getConfigPreferences(installedApp.packageName.toString())?.forEach {

            }

            // This row is added whatever the view model returns, so with the extra present the
            // list always holds exactly this one item.
            items.add(
                ListItem(
                    "No data available", "Currently feature is in development"

                )
            )

            // Rebuilds the adapter so the RecyclerView shows the placeholder instead of the empty
            // list attached in onCreate.
            setupList()
        }
    }


    private fun setupList() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ResourcesActivity)
            adapter = ItemAdapter(items)
        }
    }


    private fun setupHeader() {
        binding.toolbarLayout.toolbar.apply {
            findViewById<TextView>(IdResources.toolbarTitle).text =
                getString(StringResources.resourcesTitle)
            findViewById<ImageView>(IdResources.backButton).setOnClickListener {
                onBackClick(this@ResourcesActivity, it)
            }
        }
    }

    /**
     * Finishes the given activity; the clicked view is not consulted.
     */
    private fun onBackClick(activity: ResourcesActivity, it: View?) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without the "data" extra, only this call attaches an adapter, which leaves an empty list
        // under the toolbar.
        setupList()
        readIntentData()
        setupHeader()
    }
}
