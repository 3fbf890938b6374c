/*
 * Wraps a ScreenTracker with a tracking flag so that startTracking sets the source only once until
 * stopTracking runs, and stopTracking stops the tracker only after a start. Repeated calls in the
 * same state do nothing.
 */
package it.jalvatia.android.sftracker

import android.view.MenuItem

import com.facebook.R

import com.melretec.core.sftracker.TrackingOrigin

class SessionTrackingController(private val tracker: ScreenTracker) : SFTrackerListener {
    private var tracking = false

    override fun onMenuItemSelected(item: MenuItem?) {
        val menuItemId = item?.itemId ?: return
        when (menuItemId) {
            android.R.id.home, R.id.home -> onHome()
        }
    }

    override fun stopTracking() {
        if (tracking) {
            tracker.stop()
            tracking = false
        }
    }

    /**
     * Restarts the tracker whatever the tracking flag says, and leaves the flag unchanged.
     */
    override fun onHome() {
        tracker.start()
    }

    override fun startTracking(source: TrackingOrigin) {
        if (!tracking) {
            tracker.setSource(source)
            tracking = true
        }
    }

}
