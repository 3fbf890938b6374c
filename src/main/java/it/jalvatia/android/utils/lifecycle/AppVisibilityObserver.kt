/*
 * Turns activity and memory-trim callbacks into app-wide foreground and background events for the
 * listener. The first activity resume while the flag is clear sets it and fires onAppForeground
 * once. A TRIM_MEMORY_UI_HIDDEN trim clears it and fires onAppBackground. The instance gets these
 * calls only if it is registered both as activity lifecycle callbacks and as component callbacks.
 */
package it.jalvatia.android.utils.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

open class AppVisibilityObserver(private val listener: AppVisibilityListener) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Stops repeat foreground events: moving between activities resumes each one, but only the
     * first resume after a hide reports foreground.
     */
    private var resumed = false

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // it's called when an activity is resumed
        if (!resumed) {
            resumed = true
            listener.onAppForeground()
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // Every other trim level is ignored, so only this one ever ends a foreground period.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // it's called when the activities stop being visible
            resumed = false
            listener.onAppBackground()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }
}
