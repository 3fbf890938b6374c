/*
 * Supplies a Tracker whose emit, dispatch and register methods all return at once without effect,
 * for use wherever a Tracker is required but nothing should be sent.
 */
package it.jalvatia.android.utils.mock

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.event.Event2

/**
 * A Tracker implementation that does nothing.
 */
class NoOpTrackerListener internal constructor() : Tracker {

    override fun emit(event: Event2) {
    }

    /**
     * The callback is never invoked, so callers waiting on it get no answer.
     */
    override fun dispatch(
        event: Event2,
        callback: (AdapterCallback, Boolean) -> Unit
    ) {
    }

    override fun register(binding: TrackerAdapterBinding) {
    }

}
