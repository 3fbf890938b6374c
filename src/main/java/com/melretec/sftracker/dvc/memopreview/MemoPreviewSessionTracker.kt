/*
 * Tracks the memo preview screen as a session on top of SessionTracker, which builds
 * ImpressionEvent objects through the supplied creator. The three session methods each pass one
 * fixed identifier (back, end or pause) to updateSecondary. What that does to the session is
 * decided by the base class. The payload type this tracker reports is always IMPRESSION.
 */
package com.melretec.sftracker.dvc.memopreview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.BackEventId
import com.melretec.sftracker.dvc.session.identifiers.SessionEndId
import com.melretec.sftracker.dvc.session.identifiers.SessionPauseId

class MemoPreviewSessionTracker(
    eventBus: EventBus,
    config: SessionConfig,
    creator: (origin: TrackingOrigin, exit: TrackingOrigin, type: Payload.PayloadType) -> ImpressionEvent
) : SessionTracker<Payload.PayloadType, ImpressionEvent>(eventBus, config, creator) {

    companion object {
        /**
         * Ignores the payload type and keeps only origin and exit, because ImpressionEvent has no
         * type field.
         */
        private val creator : (origin: TrackingOrigin, exit: TrackingOrigin, type: Payload.PayloadType) -> ImpressionEvent = {
                origin: TrackingOrigin, exit: TrackingOrigin, _: Payload.PayloadType ->
            ImpressionEvent(origin, exit)
        }

        /**
         * Passes the Tracker where an EventBus is expected, and always uses DeviceSessionConfig.
         */
        fun create(eventBus: Tracker) = MemoPreviewSessionTracker(eventBus, DeviceSessionConfig,
            creator
        )
    }

    override fun createPayload(): Payload.PayloadType {
        return Payload.PayloadType.IMPRESSION
    }

    fun startSession() {
        updateSecondary(BackEventId)
    }

    fun endSession() {
        updateSecondary(SessionEndId)
    }

    fun pauseSession() {
        updateSecondary(SessionPauseId)
    }
}
