/*
 * Watches touches on the ViewPager2's inner RecyclerView and triggers a cross-sell refresh when
 * the user drags left far enough on the last page. Each event goes through handleTouch, which
 * records the ACTION_DOWN x position and then measures every ACTION_MOVE against it. That recorded
 * downX is the only state carried between events.
 */
package it.jalvatia.android.ui.common.viewpagers

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import it.jalvatia.android.ui.viewer.crossell.crossellevolution.CrossSellEvolutionSignals

class LastPageSwipeHandler(private val viewPager: ViewPager2) {
    companion object

    /**
     * X of the last ACTION_DOWN seen on the last page; it stays 0 until such an event arrives.
     */
    private var downX = 0f

    private fun handleTouch(event: MotionEvent) {
        if (viewPager.f()) {
            try {
                recordDownX(event)
                checkLastPageSwipe(event)
            } catch (_: Exception) {
            }
        }
    }

    private fun isLastPage(): Boolean {
        val adapter = viewPager.adapter
        // With 5 items the last page is index 4; a null adapter never counts as the last page.
        return adapter != null && viewPager.currentItem == adapter.itemCount - 1
    }

    // A leftward drag of more than 100 px counts as a swipe past the last page
    private fun isSwipeFarEnough(distance: Float): Boolean {
        return distance < -100f
    }

    private fun checkLastPageSwipe(event: MotionEvent) {
        // Example: a down at x=500 and a move to x=380 give -120, which passes; each further
        // qualifying move fires the refresh again.
        if (isLastPage() &&
            event.action == MotionEvent.ACTION_MOVE &&
            isSwipeFarEnough(event.x - downX)
        ) {
            CrossSellEvolutionSignals.triggerRefresh(viewPager)
        }
    }

    private fun recordDownX(event: MotionEvent) {
        if (isLastPage() && event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
        }
    }

    private fun addTouchListener(recyclerView: RecyclerView) {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                event: MotionEvent
            ): Boolean {
                handleTouch(event)
                // Returning false leaves the gesture to the pager, so paging keeps working while
                // this code only observes.
                return false
            }

            override fun onTouchEvent(
                rv: RecyclerView,
                event: MotionEvent
            ) {
                handleTouch(event)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    fun attachListener() {
        // ViewPager2 keeps its pages in a RecyclerView at child index 0; if the as? cast fails, no
        // listener is added.
        val view = viewPager.getChildAt(0) as? RecyclerView
        if (view != null) {
            addTouchListener(view)
        }
    }
}
