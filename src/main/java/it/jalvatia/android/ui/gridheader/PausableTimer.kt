/*
 * Calls onTimeout after a delay taken from remote config, measured by a java.util.Timer that can
 * be paused and resumed. start schedules whatever delay remains, pause cancels the task and
 * records the elapsed time, and reset clears all state.
 */
package it.jalvatia.android.ui.gridheader

import java.util.Timer
import java.util.TimerTask

class PausableTimer(
    private val onTimeout: () -> Unit,
    private val clock: () -> Long = System::currentTimeMillis
) {
    private var timer: Timer? = null
    private var accumulatedElapsed: Long = 0
    private var startTime: Long = -1

    /**
     * Read from remote config on the first start only.
     */
    private val delayMillis: Long by lazy {
        computeDefaultDelay()
    }

    fun reset() = synchronized(this) {
        timer?.cancel()
        timer = null
        startTime = -1
        accumulatedElapsed = 0
    }

    fun start() = synchronized(this) {
        // For example, with a delay of 3000 ms and a pause after 1000 ms, this schedules the
        // remaining 2000 ms.
        if (timer == null || accumulatedElapsed > 0) {
            timer?.cancel()

            startTime = clock()
            val newTimer = Timer()
            newTimer.schedule(object : TimerTask() {
                override fun run() {
                    startTime = -1
                    accumulatedElapsed = 0
                    onTimeout()
                }
            }, (delayMillis - accumulatedElapsed).coerceAtLeast(0))

            timer = newTimer
        }
    }

    fun pause() = synchronized(this) {
        timer?.cancel()

        // startTime is -1 unless a task is running, so pausing twice keeps the time recorded by
        // the first pause.
        if (startTime >= 0) {
            val current = clock()
            accumulatedElapsed = current - startTime
            startTime = -1
        }
    }

    private fun computeDefaultDelay(): Long {
        val config = MastheadConfigProvider().getConfig()
        return HeaderAdUtils.getTimeoutMillis(config)
    }
}
