/*
 * Keeps one `Dispatcher` per binding class. `register` gets each one from the subclass's
 * `createDispatcher`, and `dispatch` sends every event to all stored dispatchers.
 */
package com.melretec.sftracker.base

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapter
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.dispatcher.Dispatcher
import com.melretec.sftracker.base.error.TrackerException
import com.melretec.sftracker.base.event.Event2

/**
 * Handles registering adapter bindings and dispatching events to them
 */
public abstract class AbstractTracker : TrackerAdapter, Dispatcher {

    /**
     * The map is keyed by the binding's runtime class, so a second binding of the same class
     * replaces the first one's dispatcher.
     */
    private val dispatchers = mutableMapOf<Class<TrackerAdapterBinding>, Dispatcher>()

    override fun dispatch(
        event: Event2,
        dispatchCallback: ((AdapterCallback, Boolean) -> Unit)?
    ) {
        // Every registered dispatcher gets the same event and callback, in the map's insertion
        // order.
        dispatchers.values.forEach { it.dispatch(event, dispatchCallback) }
    }

    // Creates a dispatcher for the binding and stores it under the binding's class
    override fun register(binding: TrackerAdapterBinding) {
        try {
            val dispatcher = createDispatcher(binding)
            @Suppress("UNCHECKED_CAST")
            dispatchers.put(
                binding::class.java as Class<TrackerAdapterBinding>,
                dispatcher
            )
        } catch (e: TrackerException) {
            // A `TrackerException` leaves the map unchanged, so that binding simply receives
            // nothing.
            println("unhandled adapter")
        }
    }

    /**
     * Subclasses choose which bindings they support and reject the others by throwing
     * `TrackerException`.
     */
    public abstract fun createDispatcher(binding: TrackerAdapterBinding): Dispatcher
}
