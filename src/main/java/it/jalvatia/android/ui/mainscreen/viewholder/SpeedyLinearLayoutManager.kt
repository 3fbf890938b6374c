/*
 * A LinearLayoutManager whose smooth scrolls run at a pace the caller chooses:
 * smoothScrollToPosition builds a LinearSmoothScroller whose time per pixel comes from scrollSpeed
 * instead of the scroller's default.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val scrollSpeed: Float
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // calculateSpeedPerPixel returns milliseconds per pixel, so a larger scrollSpeed gives a
        // slower scroll. With 120 on a 480 dpi screen each pixel takes 0.25 ms, which is about 250
        // ms for 1000 px.
        val smoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return scrollSpeed / displayMetrics.densityDpi
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
