/*
 * Routes flyer views and memo creation to two abstract handlers and drops every other event type.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.MemoCreated

abstract class FlyerViewAndDetailProcessor: EventProcessor {

    /**
     * Final dispatch; subclasses implement only the two handlers below.
     */
    final override fun onEvent(event: Event) {
        when (event) {
            is FlyerViewEvent -> onFlyerViewed(event)
            is MemoCreated -> onMemoCreated(event)
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)

    abstract fun onMemoCreated(event: MemoCreated)
}
