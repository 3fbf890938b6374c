/*
 * Drives an AppLifecycleObserver through a hand-made lifecycle and records, in one list, what the
 * fake tracker receives and the fake consent's release. The expected list ties a SessionStart to
 * each move up to STARTED or beyond, a SessionStop to each move back down, and the release to
 * destroy.
 */
package it.jalvatia.android.lifecycleobserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.sessionevent.SessionStart
import com.melretec.sftracker.dvc.sessionevent.SessionStop
import it.jalvatia.android.analytics.AnalyticsTracker
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprConsent
import org.junit.Assert.assertEquals
import org.junit.Test

/** Session tracking (A16): the process lifecycle drives session start/stop and releases consent. */
class AppLifecycleObserverTest {

    /**
     * Shared by both fakes, so one assertion checks the order of tracker events and consent
     * release together.
     */
    private val tracked = mutableListOf<Any>()
    private val tracker = object : Tracker {
        override fun emit(event: Event2) { tracked += event }
        // dispatch is routed to emit, so events are recorded whichever of the two the observer
        // calls.
        override fun dispatch(event: Event2, dispatchCallback: AdapterCallback.(successfullyOpened: Boolean) -> Unit) = emit(event)
        override fun register(binding: TrackerAdapterBinding) = Unit
    }
    private val gdpr = object : GdprConsent {
        override fun setAnalyticsTracker(tracker: AnalyticsTracker) = Unit
        override fun addListeners(vararg newListeners: ConsentObserver) = this
        override fun hasConsent(purpose: ConsentPurpose) = false
        override fun initialize(onInitialized: () -> Unit, onChanged: () -> Unit) = Unit
        override fun onDestroy() { tracked += "gdpr released" }
    }

    @Test
    fun foregroundAndBackgroundAreSessionsAndDestroyReleasesConsent() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the plain JUnit thread can move the
            // state.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.addObserver(AppLifecycleObserver(tracker, gdpr))

        // A single jump from INITIALIZED to RESUMED dispatches the create, start and resume events
        // in order.
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = Lifecycle.State.STARTED
        // Going from STARTED to DESTROYED passes stop before destroy, which gives the last
        // SessionStop before the release.
        owner.registry.currentState = Lifecycle.State.DESTROYED

        assertEquals(listOf(SessionStart, SessionStop, SessionStart, SessionStop, "gdpr released"), tracked)
    }
}
