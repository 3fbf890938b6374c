package com.melretec.sftracker.base.event

import com.melretec.sftracker.base.adapter.AdapterCallback

/**
 * Where events are sent. A sink implements [publishWith]; [publish], [emit] and [dispatch] all end
 * there. The callback, when given, is handed to the providers that answer asynchronously (page
 * events): they call it with themselves and whether the event went through.
 */
interface EventBus {
    fun publishWith(event: Event2, function: ((AdapterCallback, Boolean) -> Unit)?)

    fun publish(event: Event2) = publishWith(event, null)

    fun emit(event: Event2) = publish(event)

    fun dispatch(
        event: Event2,
        dispatchCallback: AdapterCallback.(successfullyOpened: Boolean) -> Unit
    ) = publishWith(event, dispatchCallback)
}
