/*
 * Adds a configurable speed for smooth scrolling to a staggered grid layout manager and catches
 * index-out-of-bounds errors thrown during its layout pass.
 */
package it.jalvatia.android.ui.common.adapters.recycler

import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredGridLayoutManagerWrapper(
    spanCount: Int,
    orientation: Int,
    private val speedFactor: Float
) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // The value is milliseconds per pixel, so a larger speedFactor scrolls more
                // slowly; for example, 25 on a 400 dpi screen gives 0.0625 ms per pixel.
                return speedFactor / displayMetrics.densityDpi
            }
        }.apply {
            // The scroller aims at this adapter position, and the state argument is not used.
            targetPosition = position
        }.also { startSmoothScroll(it) }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Layout inconsistencies are ignored instead of crashing
        }
    }
}
