/*
 * Passes only EmptyStateEvent instances to handle and ignores every other Event; process is final,
 * so subclasses cannot skip this type check.
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

abstract class AbstractEmptyStateAnalyticsProcessor : EventProcessor {
    final override fun process(event: Event) {
        if (event is EmptyStateEvent) {
            handle(event)
        }
    }

    abstract fun handle(event: EmptyStateEvent)
}
