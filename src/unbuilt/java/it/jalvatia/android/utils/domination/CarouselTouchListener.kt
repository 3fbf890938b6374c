/*
 * Turns raw touch events on the carousel into pauses and restarts of auto-scroll. A press or drag
 * stops the scroller through the callback. Lifting or cancelling restarts it, and any other action
 * falls through to the view's click handling. stopAutoScroll runs the separate onStop lambda, not
 * the callback.
 */
package it.jalvatia.android.utils.domination

import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CarouselTouchListener(
    private val callback: TouchCallback,
    private val onStop: () -> Unit,
    private val pager: ViewPager2): DominationTouchListener {
    interface TouchCallback {
        fun startAutoScroll()
        fun stopAutoScroll()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stop auto-scroll on touch
                callback.stopAutoScroll()

                return true
            }

            MotionEvent.ACTION_MOVE -> {
                callback.stopAutoScroll()

                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // While the pager still reports a drag, restarting is left to the pager's own
                // page-change callback, which starts the scroller once the state leaves dragging.
                if (pager.scrollState != ViewPager2.SCROLL_STATE_DRAGGING) {
                    callback.startAutoScroll()
                }

                return true
            }

            else -> {
                return view.performClick()
            }
        }
    }

    override fun stopAutoScroll() {
        onStop()
    }
}
