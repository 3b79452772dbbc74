/*
 * Binds each ListItem in the given list to one item_detail row. RecyclerView creates holders,
 * which look up both text views once, and then rebinds recycled holders by position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.dornetia.R
import model.ListItem

/**
 * Shows the rows of a detail list; a row without a subtitle shows its title alone.
 */
class ItemAdapter(private val items: ArrayList<ListItem>) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvItemTitle)
        val subtitle: TextView = view.findViewById(R.id.tvItemSubtitle)
    }

    /**
     * Not attached here because RecyclerView adds the row itself, but the parent still supplies
     * the row's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        // A recycled row may have been hidden before, so visibility is set both ways. An empty
        // subtitle is not null and stays visible.
        holder.subtitle.visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
    }

    override fun getItemCount() = items.size
}
