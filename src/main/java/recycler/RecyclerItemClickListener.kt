/*
 * Turns taps on RecyclerView rows into ItemClickListener calls. A GestureDetector decides which
 * touch sequences count as a single tap. onInterceptTouchEvent feeds that detector only the events
 * that land on a row, and it reports the row whose tap completes.
 */
package recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import interfaces.ItemClickListener

/**
 * Calls listener.onItemClick with the row and its adapter position when a row is tapped. It only
 * watches the touches: the rows still get them.
 */
class RecyclerItemClickListener(
    context: Context?,
    recyclerView: RecyclerView?,
    private val listener: ItemClickListener,
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // onSingleTapUp returning true makes gestureDetector.onTouchEvent return true only on
            // the lift that ends a tap. A press, drag or scroll therefore never fires the
            // listener.
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        },
    )

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // A touch over empty space between or below the rows never reaches the detector, so it
        // never fires the listener.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
            // being removed, and the listener must cope with that value.
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
        }
        // Returning false never claims the gesture, so RecyclerView never routes later events to
        // onTouchEvent below, and that method can stay empty.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
