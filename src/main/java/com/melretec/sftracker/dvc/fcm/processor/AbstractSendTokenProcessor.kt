/*
 * Filters events down to SendTokenEvent before handle runs; other types are dropped, and the final
 * process keeps the filter fixed.
 */
package com.melretec.sftracker.dvc.fcm.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.fcm.SendTokenEvent

abstract class AbstractSendTokenProcessor : EventProcessor {
    final override fun process(event: Event) {
        if (event is SendTokenEvent) {
            handle(event)
        }
    }

    abstract fun handle(event: SendTokenEvent)
}
