/*
 * Forwards start, stop, back and menu events to a session tracker built from the subclass's
 * trackingScreen, on top of BaseActivity's behaviour.
 */
package it.jalvatia.android.ui.base.activity

import android.view.MenuItem
import it.jalvatia.android.sftracker.ActivitySessionTracker
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SfTracker

abstract class BaseTrackedActivity : BaseActivity() {

    companion object

    abstract val trackingScreen: ScreenTracker

    /**
     * Created on first use in onStart, so the abstract trackingScreen is read after the subclass
     * is constructed.
     */
    private val trackerDelegate: SfTracker by lazy { createTrackerDelegate() }

    private fun createTrackerDelegate(): SfTracker {
        return ActivitySessionTracker(this, trackingScreen)
    }

    override fun onStart() {
        trackerDelegate.onStart()
        super.onStart()
    }

    override fun onStop() {
        trackerDelegate.onStop()
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after the base back handling, whereas start and stop notify the tracker first.
        trackerDelegate.onBackPressed()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        trackerDelegate.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

}
