package com.melretec.sftracker.dvc.push.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.push.Impression
import com.melretec.sftracker.dvc.push.TagPushReceived

abstract class PushListProcessor : EventProcessor {

    /**
     * Only Impression and TagPushReceived reach a hook; every other event is ignored. Final,
     * so subclasses cannot change this routing.
     */
    final override fun dispatch(event: Event2) = when(event) {
        is Impression -> onPushListViewed(event)
        is TagPushReceived -> onPushNotificationEvent(event)
        else -> {}
    }

    abstract fun onPushNotificationEvent(event: TagPushReceived)
    abstract fun onPushListViewed(impression: Impression)
}
