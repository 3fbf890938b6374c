/*
 * Sends session start and stop events to the tracker when the observed lifecycle starts and stops.
 * On destroy it calls the GDPR consent object's onDestroy first and then runs the default observer
 * handling.
 */
package it.jalvatia.android.lifecycleobserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.sessionevent.SessionStart
import com.melretec.sftracker.dvc.sessionevent.SessionStop
import it.jalvatia.android.utils.gdpr.GdprConsent

internal class AppLifecycleObserver(private val tracker: Tracker, private val gdprManager: GdprConsent) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = tracker.track(SessionStart)

    override fun onStop(owner: LifecycleOwner) = tracker.track(SessionStop)

    override fun onDestroy(owner: LifecycleOwner) {
        gdprManager.onDestroy()
        super.onDestroy(owner)
    }
}
