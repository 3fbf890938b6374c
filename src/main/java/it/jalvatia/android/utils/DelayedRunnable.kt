/*
 * Runs an action once on the main thread after a delay given in whole seconds. Each instance owns
 * its own main-looper Handler, and schedule first clears anything that handler still has pending,
 * so only the latest schedule fires.
 */
package it.jalvatia.android.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

class DelayedRunnable(private var action: () -> Unit, delay: Int) : Runnable {
    private var cancelled: Boolean = false
    /**
     * The delay is in seconds: 3 becomes 3000 ms.
     */
    private val delayMillis: Long = TimeUnit.SECONDS.toMillis(delay.toLong())
    private var handler: Handler? = Handler(Looper.getMainLooper())

    fun schedule() {
        cancelPending()
        handler?.postDelayed(this, delayMillis)
    }

    fun cancelPending() {
        // A null token removes every callback and message on this handler, which only this
        // instance posts to.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun run() {
        if (cancelled)
            return
        action()
        cancelPending()
    }
}
