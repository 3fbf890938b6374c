package it.jalvatia.android.ui.common.layouts

import androidx.recyclerview.widget.RecyclerView
import it.evsaria.android.R

/**
 * [RecyclerView.OnScrollListener] that provides info about the scrolling state for the [RecyclerView]
 */
class DCRecyclerViewScrollListener(
    private val recyclerView: DCRecyclerView
) : RecyclerView.OnScrollListener() {

    /**
     * Pixel tolerance for atTop, so a list scrolled only slightly still counts as at the top.
     */
    private val defaultMargin = recyclerView.resources.getDimensionPixelSize(R.dimen.default_margin)

    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)
        // Runs only once scrolling settles. If no layout manager is set, nothing is called.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.layoutManager?.let {
                it.u1()
                it.t1()
            }
        }
    }

    /**
     * [RecyclerView.OnScrollListener] callback that updates the [DCRecyclerView]'s "atTop" property according
     * to current scroll position
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        // With a 16px margin, an offset of 10 gives true and 20 gives false. The value is
        // recomputed on every scroll callback.
        recyclerView.atTop = view.computeVerticalScrollOffset() <= defaultMargin
    }
}
