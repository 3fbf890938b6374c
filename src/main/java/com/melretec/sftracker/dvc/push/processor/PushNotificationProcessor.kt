/*
 * Routes bus events to two hooks, push receipt and drawer tap, and ignores every other event; the
 * routing is final, so subclasses supply only the hooks.
 */
package com.melretec.sftracker.dvc.push.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.push.PushItemTap
import com.melretec.sftracker.dvc.push.PushPayload

abstract class PushNotificationProcessor : EventProcessor {

    /**
     * PushItemTap is tested first, so an event that is both types reaches onPushDrawerClick only.
     */
    final override fun dispatch(event: Event2) = when (event) {
        is PushItemTap -> onPushDrawerClick(event)
        is PushPayload -> onPushReceived(event)
        else -> {}
    }

    abstract fun onPushReceived(payload: PushPayload)
    abstract fun onPushDrawerClick(tap: PushItemTap)
}
