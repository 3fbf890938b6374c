/*
 * Lets only EmptyStateEvent through to handle and silently drops other events; because process is
 * final, subclasses cannot override the filter.
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

abstract class AbstractEmptyStateLogProcessor : EventProcessor {
    final override fun process(event: Event) {
        if (event is EmptyStateEvent) {
            handle(event)
        }
    }

    abstract fun handle(event: EmptyStateEvent)
}
