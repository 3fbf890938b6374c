/*
 * Pairs an entry origin with an exit origin, acting as both a bus event and an ImpressionPayload.
 * MemoPreviewSessionTracker's creator builds this event from those two origins.
 */
package com.melretec.sftracker.dvc.memopreview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class ImpressionEvent(
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event2, ImpressionPayload {
    override fun toString(): String =
        "Impression(origin=$origin, exit=$exit)"
}
