/*
 * Hands only SendTokenEvent instances to handle and ignores all other events; process is final, so
 * subclasses keep this check.
 */
package com.melretec.sftracker.dvc.fcm.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.fcm.SendTokenEvent

abstract class AbstractSendTokenEventProcessor : EventProcessor {
    final override fun process(event: Event) {
        if (event is SendTokenEvent) {
            handle(event)
        }
    }

    abstract fun handle(event: SendTokenEvent)
}
