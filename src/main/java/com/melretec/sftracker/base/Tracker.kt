package com.melretec.sftracker.base

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.event.EventBus

/**
 * What the app holds: emits events to every registered provider and registers providers.
 * [emit], [dispatch] and [register] are the implementation; the other names are the ones callers
 * use for the same operations.
 */
interface Tracker : EventBus {
    override fun emit(event: Event2)

    override fun dispatch(
        event: Event2,
        dispatchCallback: AdapterCallback.(successfullyOpened: Boolean) -> Unit
    )

    fun register(binding: TrackerAdapterBinding)

    override fun publishWith(event: Event2, function: ((AdapterCallback, Boolean) -> Unit)?) =
        if (function == null) emit(event) else dispatch(event, function)

    override fun publish(event: Event2) = emit(event)

    fun track(event: Event2) = emit(event)

    fun track(event: Event2, callback: (AdapterCallback, Boolean) -> Unit) = dispatch(event, callback)

    fun trackEvent(event: Event2) = emit(event)

    fun logEvent(event: Event2) = emit(event)

    fun sendEvent(event: Event2) = emit(event)

    fun post(event: Event2) = emit(event)

    fun sendEventWithCallback(event: Event2, callback: (AdapterCallback, Boolean) -> Unit) =
        dispatch(event, callback)

    fun bindAdapter(binding: TrackerAdapterBinding) = register(binding)

    fun addProvider(binding: TrackerAdapterBinding) = register(binding)
}
