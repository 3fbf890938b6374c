/*
 * Routes flyer views, memo creation and flyer exit events to three abstract handlers and ignores
 * all other events. The dispatch is final, so subclasses can only implement the handlers.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.MemoCreated

abstract class FlyerSessionProcessor: EventProcessor {

    /**
     * Each matched event reaches exactly one handler, in branch order.
     */
    final override fun onEvent(event: Event) {
        when (event) {
            is FlyerViewEvent -> onFlyerViewed(event)

            is MemoCreated -> onMemoCreated(event)

            is FlyerExit -> onFlyerExit(event)
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)

    abstract fun onMemoCreated(event: MemoCreated)

    abstract fun onFlyerExit(event: FlyerExit)
}
