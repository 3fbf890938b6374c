package it.jalvatia.android.sftracker

import android.app.Activity
import android.os.Build
import android.view.MenuItem

import com.facebook.R

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.utils.ext.orDefault

/**
 * It tracks the session of an activity. If there is a [TrackingOrigin] extra in the
 * intent passed to the activity it sets it as the source of the tracking session.
 */
class ActivitySessionTracker(private val activity: Activity, private val tracker: ScreenTracker) : SfTracker {

    private fun sourceFromIntent(): TrackingOrigin {
        val extras = activity.intent?.extras
        val extraSource = if (extras == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            extras.getSerializable("BaseSessionActivity.extraSource", TrackingOrigin::class.java)
        } else {
            extras.getSerializable("BaseSessionActivity.extraSource")
        }
        // A missing extra, or one of another type, falls back to orDefault().
        return  (extraSource as? TrackingOrigin).orDefault()
    }

    private fun onHome() {
        tracker.start()
    }

    override fun onMenuItemSelected(item: MenuItem?) {
        val menuItemId = item?.itemId ?: return
        when (menuItemId) {
            android.R.id.home, R.id.home -> onHome()
        }
    }

    /**
     * Back is handled like the home button and restarts the session.
     */
    override fun onBackPressed() {
        onHome()
    }

    override fun onStart() {
        // Read again on every onStart, so the source comes from the current intent each time the
        // activity becomes visible.
        tracker.setSource(sourceFromIntent())
    }

    override fun onStop() {
        tracker.stop()
    }

}
