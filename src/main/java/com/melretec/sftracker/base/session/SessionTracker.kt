/*
 * Keeps a primary and a secondary origin plus a payload, and publishes events built from them
 * through the wrapped EventBus. update takes a fresh payload from the subclass's createPayload,
 * reports the change to changeListener, then moves the origins. emit turns the current origins and
 * the cached payload into an event. Before the first update, emit uses a default payload that is
 * created once, on demand.
 */
package com.melretec.sftracker.base.session

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.core.sftracker.TrackingOrigin

abstract class SessionTracker<P : Payload, E : Event2>(
    private val eventSink: EventBus,
    private val sessionFactory: SessionConfig,
    private val eventFactory: (TrackingOrigin, TrackingOrigin, P) -> E,  // Strongly typed event factory
    private val changeListener: (P, P, Boolean) -> Unit = { _, _, _ -> }
) : EventBus {

    private var cachedPayload: P? = null

    private val sessionPair = SessionPair(
        primary = sessionFactory.initialPrimary(),
        secondary = sessionFactory.initialSecondary()
    )

    // lazy keeps the abstract createPayload from running while the base constructor runs, and lets
    // resolvePayload tell whether a default was ever handed out.
    private val lazyDefault: Lazy<P> = lazy { createPayload() }

    // The listener gets (new, old, isDefault), where old is the last cached payload, or the
    // default if emit used one before any update. For example, emit, update, update gives (p1,
    // default, true) then (p2, p1, false). If there is neither a cached payload nor a default, the
    // listener is not called.
    private fun resolvePayload(): P = synchronized(this) {
        createPayload().also { payload ->
            when {
                cachedPayload != null -> changeListener(payload, cachedPayload!!, false)
                lazyDefault.isInitialized() -> changeListener(payload, lazyDefault.value, true)
            }
        }
    }

    protected abstract fun createPayload(): P

    protected fun currentPayloadOrDefault(): P = cachedPayload ?: lazyDefault.value

    override fun publish(event: Event2) { eventSink.publish(event) }

    override fun publishWith(
        event: Event2,
        function: ((AdapterCallback, Boolean) -> Unit)?
    ) {
        eventSink.publishWith(event, function)
    }

    fun emit() = publish(
        eventFactory(
            sessionPair.primary,
            sessionPair.secondary,
            currentPayloadOrDefault()
        )
    )

    // Replaces only the secondary origin, with sessionFactory.nextSecondary(); the cached payload
    // is left unchanged.
    fun restart() = updateSecondary(newSecondary = sessionFactory.nextSecondary())

    fun update(primary: TrackingOrigin, secondary: TrackingOrigin) {
        // The payload is built before the origins move, and emit keeps reusing it until the next
        // update.
        cachedPayload = resolvePayload()
        sessionPair.update(primary, secondary)
    }

    protected fun updateSecondary(newSecondary: TrackingOrigin) = sessionPair.setSecondary(newSecondary)

    // Emits the impression with the given primary origin, keeping the secondary; no origin, no
    // impression.
    protected fun pushIfNotNull(origin: TrackingOrigin?) {
        origin ?: return
        update(origin, sessionPair.secondary)
        emit()
    }
}
