package com.melretec.sftracker.dvc.push

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * Push Impression event
 * Captures item count and delete count
 * @param itemCount Total number of items tracked
 * @param deleteCount Number of deletions counted
 * @param origin Originating view
 * @param exit Exited view
 */
data class Impression (
        override var itemCount: Int,
        override var deleteCount: Int,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin): Event2, PushCounter, ImpressionPayload
