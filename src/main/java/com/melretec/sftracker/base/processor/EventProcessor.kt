package com.melretec.sftracker.base.processor

import com.melretec.sftracker.base.event.Event2

/**
 * Turns the events it knows into provider calls. Dispatchers call [process]; a processor
 * overrides whichever of the hooks it names, the others pass the event on to it. Events nobody
 * handles are ignored.
 */
interface EventProcessor {
    fun process(event: Event2) = onEvent(event)

    fun onEvent(event: Event2) = dispatch(event)

    fun dispatch(event: Event2) = handleEvent(event)

    fun handleEvent(event: Event2) {}
}
