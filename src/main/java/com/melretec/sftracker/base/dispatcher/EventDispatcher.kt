/*
 * Passes each event to every registered processor in the order they were added. A completion
 * callback goes only to processors that implement FunctionProcessor; the rest get process(event)
 * and never see it.
 */
package com.melretec.sftracker.base.dispatcher

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.base.processor.FunctionProcessor

/**
 * Lightweight dispatcher that fans events out to configured processors.
 */
class EventDispatcher : Dispatcher {

    private val processors = mutableListOf<EventProcessor>()

    override fun dispatch(event: Event2, completion: ((AdapterCallback, Boolean) -> Unit)?) {
        processors.forEach { processor ->
            when {
                completion != null && processor is FunctionProcessor -> processor.processWith(event, completion)
                else -> processor.process(event)
            }
        }
    }

    fun addProcessors(list: List<EventProcessor>) {
        // Appends without checking for duplicates, so a processor added twice receives each event
        // twice.
        processors.addAll(list)
    }
}
