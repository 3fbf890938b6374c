/*
 * A stateless front for tracking. Emitting and dispatching go to the event bus, while registering
 * goes to the adapter hub.
 */
package com.melretec.sftracker.base

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.event.EventBus

public class TrackerFacade(
    private val adapterHub: AbstractTracker,
    private val eventSink: EventBus
) : Tracker, EventBus {

    override fun emit(event: Event2) = eventSink.emit(event)

    /**
     * The receiver-style callback is passed to the bus unchanged.
     */
    override fun dispatch(
        event: Event2,
        dispatchCallback: AdapterCallback.(successfullyOpened: Boolean) -> Unit
    ) = eventSink.dispatch(event, dispatchCallback)

    override fun register(binding: TrackerAdapterBinding) {
        adapterHub.register(binding)
    }

}
