/*
 * Counts down a fixed delay and calls onTimeOut when it passes, with pause and resume. stop
 * records how long the countdown ran, and the next start schedules only the remainder. When the
 * task fires it resets startTime and pausedElapsed.
 */
package it.jalvatia.android.ui.gridheader

import java.util.Timer
import java.util.TimerTask

class MastheadStickyTimer(private val onTimeOut: () -> Unit,
                          private val now: () -> Long = System::currentTimeMillis) {
    private val delay: Long by lazy { DefaultDelayProvider() }

    private var timer: Timer? = null

    private var startTime = AT_START
    private var pausedElapsed = NONE

    fun destroy() {
        synchronized(this) {
            timer?.cancel()
            timer = null
            startTime = AT_START
            pausedElapsed = NONE
        }
    }

    fun start() {
        synchronized(this) {
            val actualTimer = timer
            // This ignores a second start while running. After firing, timer stays non-null with
            // pausedElapsed 0, so start does nothing until destroy. Example: delay 5000, stopped
            // at 2000 → next start schedules 3000.
            if (actualTimer == null || pausedElapsed > 0L) {
                actualTimer?.cancel()
                startTime = now()
                timer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            startTime = AT_START
                            pausedElapsed = NONE
                            onTimeOut()
                        }
                    }, (delay - pausedElapsed).coerceAtLeast(0L))
                }
            }
        }
    }

    fun stop() {
        synchronized(this) {
            timer?.cancel()
            // startTime is -1 when not running, so a repeated stop keeps the elapsed time already
            // recorded.
            if (startTime >= 0L) {
                pausedElapsed = now() - startTime
                startTime = AT_START
            }
        }
    }

    companion object {
        private const val AT_START = -1L
        private const val NONE = 0L
    }
}
