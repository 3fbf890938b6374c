/*
 * Advances a ViewPager2 on a timer, wrapping from the last page back to the first. A running flag
 * makes start and stop idempotent. currentPage is shared between the timer task and
 * updateCurrentPage.
 */
package it.jalvatia.android.utils.domination

import androidx.viewpager2.widget.ViewPager2
import com.melretec.sftracker.dvc.utils.ext.toMillis
import java.util.Timer
import java.util.TimerTask

class PageAutoScroller(
    private val pager: ViewPager2,
    private val pageCount: Int,
    private val interval: Int) {
    private var running = false
    private var timer = Timer()
    private var currentPage = 0

    fun reset() {
        stop()
        currentPage = 0
    }

    fun updateCurrentPage(page: Int) {
        currentPage = page
    }

    fun start() {
        if (!running) {
            running = true
            // A cancelled Timer can't be scheduled again, so each start needs a new one.
            timer = Timer()
            // The first tick comes after one interval, then one every half interval.
            timer.schedule(createTask(pager, pageCount), interval.toMillis(), interval.toMillis() / 2)
        }
    }

    fun stop() {
        if (running) {
            timer.cancel()
            running = false
        }
    }

    private fun createTask(pager: ViewPager2, pageCount: Int): TimerTask {
        return PageAdvanceTask(pager, this, pageCount)
    }

    private class PageAdvanceTask(
        private val pager: ViewPager2,
        private val scroller: PageAutoScroller,
        private val pageCount: Int) : TimerTask() {
        override fun run() {
            // TimerTask runs on the timer's thread, so the page change is posted to the view's
            // thread.
            pager.post {
                if (scroller.currentPage >= pageCount) {
                    scroller.currentPage = 0
                }

                // Wrapping back to the first page jumps without animation, unless there are only two pages
                val sameDirection = scroller.currentPage == 0 && pageCount == 2
                // For example, with three pages, page 2 wraps to 0 with a jump. With two pages, 1
                // to 0 is one step and animates.
                val smoothScroll = sameDirection || scroller.currentPage != 0

                // The post-increment passes the current value and advances the counter before the
                // pager is told.
                pager.setCurrentItem(scroller.currentPage++, smoothScroll)
            }
        }
    }
}
