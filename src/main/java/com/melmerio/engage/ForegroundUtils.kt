/*
 * Reports whether a running process named like the app's package has foreground importance; a
 * missing process list or any exception thrown while checking yields false.
 */
package com.melmerio.engage

import android.app.ActivityManager
import android.content.Context

object ForegroundUtils {

    fun isAppInForeground(context: Context): Boolean {
        return try {
            val runningProcesses = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?: return false

            runningProcesses.any { processInfo ->
                processInfo.processName == context.packageName &&
                        processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        } catch (exception: Exception) {
            false
        }
    }
}
