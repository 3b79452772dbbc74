/*
 * Shows the permissions an installed app requests as a scrolling list. onCreate inflates the
 * shared detail layout and attaches an adapter. It then reads the InstalledAppModel passed as the
 * "data" extra, asks DetailCommonViewModel for that package's requested permissions and turns each
 * one into a list item. Last, it sets the toolbar title and wires the back button.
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

class PermissionActivity : HiltPermissionActivity() {
    private val viewModel: DetailCommonViewModel by viewModels()
    private var items = ArrayList<ListItem>()
    lateinit var installedApp: InstalledAppModel

    private val binding by lazy { ActivityDetailBinding.inflate(layoutInflater) }

    private fun readIntentData() {
        // Without the "data" extra, installedApp stays unset and the screen keeps the empty list
        // attached in onCreate.
        if (intent.hasExtra("data")) {
            installedApp = intent.getSerializableExtra("data") as InstalledAppModel

            // A null result from the view model skips the loop and leaves the list empty; each
            // permission string becomes one item.
            viewModel.getRequestedPermissions(installedApp.packageName.toString())?.forEach {
                items.add(ListItem(it))
            }
            // Attaches a new adapter over the filled list in place of the one set in onCreate.
            setupList()
        }
    }

    private fun setupList() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@PermissionActivity)
            adapter = ItemAdapter(items)
        }
    }


    private fun setupHeader() {
        binding.toolbarLayout.toolbar.apply {
            findViewById<TextView>(IdResources.toolbarTitle).text =
                getString(StringResources.permissionsTitle)
            findViewById<ImageView>(IdResources.backButton).setOnClickListener {
                onBackClick(this@PermissionActivity, it)
            }
        }
    }

    private fun onBackClick(activity: PermissionActivity, it: View?) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The binding must be the content view before these run, and readIntentData calls
        // setupList again once items is filled.
        setupList()
        readIntentData()
        setupHeader()

    }
}
