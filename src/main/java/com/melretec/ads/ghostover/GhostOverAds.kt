package com.melretec.ads.ghostover

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The GhostOver overlay of the current activity. No ad network is wired here, so the overlay
 * carries no ad: it is placed, shown and hidden with the activity.
 */
class GhostOverAds(
    private val helper: GhostOverHelper,
    private val tags: List<String>?
) {
    private var activityRef: WeakReference<Activity>? = null

    var isPaused: Boolean = false
        private set

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        helper.attach(activity, tags)
        helper.setVisible(activity, !isPaused)
    }

    fun resume() {
        isPaused = false
        activityRef?.get()?.let { helper.setVisible(it, true) }
    }

    fun pause() {
        isPaused = true
        activityRef?.get()?.let { helper.setVisible(it, false) }
    }

    fun detach() {
        activityRef?.get()?.let { helper.detach(it) }
        activityRef = null
    }
}
