/*
 * A callback for a click on a list row, given the row's view and its position.
 */
package interfaces

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View?, position: Int)
}
