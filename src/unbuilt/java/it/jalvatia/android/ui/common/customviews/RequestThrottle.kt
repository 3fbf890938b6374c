/*
 * Stops the same permission prompt from repeating within intervalMillis. A request is skipped when
 * every permission was in the last recorded request and the window has not yet passed. Otherwise
 * requestPermissions records the time and the list, then shows a toast with the message.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import androidx.annotation.StringRes
import it.jalvatia.android.utils.ToastUtils
import java.util.concurrent.TimeUnit

class RequestThrottle(private val intervalMillis: Long) {

    private var lastRequestTime: Long = 0
    private var lastRequested: List<String> = emptyList()

    private fun isAllowed(permissions: Array<String>): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // With a 5000 ms interval and [A, B] requested at 10000, [A] at 12000 is blocked, [C] at
        // 12000 is allowed, and [A] at 15000 is allowed.
        if (lastRequested.containsAll(permissions.toList())
            && currentTimeMillis < lastRequestTime + intervalMillis
        ) {
            val remaining = lastRequestTime+intervalMillis-currentTimeMillis
            val remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remaining)
            return false
        }
        return true
    }

    fun requestIfAllowed(
        context: Context,
        permissions: Array<String>,
        @StringRes message: Int
    ) {
        if (!isAllowed(permissions)) {
            return
        }
        requestPermissions(context, message, *permissions)
    }

    /**
     * Skips the check but still restarts the window for these permissions.
     */
    fun requestPermissions(
        context: Context,
        @StringRes message: Int,
        vararg permissions: String
    ) {
        lastRequestTime = System.currentTimeMillis()
        lastRequested = permissions.toList()
        ToastUtils.showToast(
            context,
            message,
            *permissions
        )
    }
}
