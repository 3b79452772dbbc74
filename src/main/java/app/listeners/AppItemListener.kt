/*
 * Lets list adapters report row check changes and row clicks.
 */
package app.listeners

import android.view.View

/**
 * Row callbacks of the two list adapters; item is the row's model.
 */
interface AppItemListener {
    fun onSelectionChanged(view: View, item: Any?)

    fun onItemClick(view: View, item: Any?)
}
