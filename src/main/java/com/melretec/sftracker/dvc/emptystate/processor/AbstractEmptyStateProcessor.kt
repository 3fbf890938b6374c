/*
 * Narrows incoming events to EmptyStateEvent before calling handle; anything else is ignored, and
 * process is final so subclasses cannot change that.
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

abstract class AbstractEmptyStateProcessor : EventProcessor {
    final override fun process(event: Event) {
        if (event is EmptyStateEvent) {
            handle(event)
        }
    }

    abstract fun handle(event: EmptyStateEvent)
}
