/*
 * Routes flyer insert events to two abstract handlers: a ClickEvent goes to onInsert and an
 * ImpressionEvent goes to onInsertDismissed.
 */
package com.melretec.sftracker.dvc.viewer.flyerinsert.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.viewer.flyerinsert.ClickEvent
import com.melretec.sftracker.dvc.viewer.flyerinsert.ImpressionEvent

abstract class FlyerInsertProcessor: EventProcessor {

    /**
     * Marked final, so subclasses cannot change this routing, and events of any other type are
     * ignored.
     */
    final override fun onEvent(event: Event) {
        when (event) {
            is ClickEvent -> onInsert(event)

            is ImpressionEvent -> onInsertDismissed(event)
        }
    }

    abstract fun onInsert(event: ClickEvent)

    abstract fun onInsertDismissed(event: ImpressionEvent)
}
