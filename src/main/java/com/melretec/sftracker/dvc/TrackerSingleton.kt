/*
 * Keeps a single process-wide tracker that init must set before claim is called. Each claim builds
 * a new TrackerFacade over the current tracker and the shared eventHandler. That sink reads the
 * tracker field at dispatch time, so calling init again sends later sink events to the replacement
 * tracker.
 */
package com.melretec.sftracker.dvc

import com.melretec.sftracker.base.AbstractTracker
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.TrackerFacade
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.event.FunctionEventSink
import com.melretec.sftracker.base.adapter.AdapterCallback

object TrackerSingleton {
    /**
     * This field is assigned only by init, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tracker: AbstractTracker

    // Forwards every event to the tracker set up by init.
    private val eventHandler: FunctionEventSink =
        FunctionEventSink { event, callback ->
            this@TrackerSingleton.dispatchEvent(
                event,
                callback
            )
        }

    private fun dispatchEvent(
        event: Event2,
        callback: ((AdapterCallback, Boolean) -> Unit)?
    ) {
        // This is reachable only through the sink handed out by claim, which has already checked
        // that init ran.
        tracker.dispatch(event, callback)
    }

    fun claim(): Tracker {
        // check throws IllegalStateException with this message when init has not run.
        check(::tracker.isInitialized) { "init must be called before claiming the instance" }
        return TrackerFacade(
            tracker,
            eventHandler
        )
    }

    fun init(
        dispatchConfig: DvcConfig,
        eventSink: DvcDevice,
        payloadFactory: DvcListener
    ) {
        // A repeated call replaces the tracker, and facades claimed earlier keep their own
        // reference to the old one.
        tracker = DispatcherFactory(dispatchConfig, eventSink, payloadFactory)
    }

    val isInitialized: Boolean
        get() = ::tracker.isInitialized
}
