/*
 * Tracks the info contacts page as a session. The create factory builds it from a tracker, the
 * DELIVERY session config and an impression factory that makes an InfoContactsImpressionEvent from
 * the origin and the exit. The three send methods each pass a fixed identifier object to the
 * inherited updateSecondary.
 */
package com.melretec.sftracker.dvc.infocontacts

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload.PayloadType
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.InfoContactsFirstIdentifier
import com.melretec.sftracker.dvc.session.identifiers.InfoContactsSecondIdentifier
import com.melretec.sftracker.dvc.session.identifiers.InfoContactsThirdIdentifier

/**
 * Session Tracker for the info contacts page.
 *
 * The constructor is internal; the create() function should be used instead.
 */
class InfoContactsSession internal constructor(eventBus: EventBus, config: SessionConfig, impressionFactory: (TrackingOrigin, TrackingOrigin, PayloadType) -> InfoContactsImpressionEvent): SessionTracker<PayloadType, InfoContactsImpressionEvent>(eventBus, config, impressionFactory) {

    companion object {
        /**
         * The payload type argument is ignored; the event carries only the two origins.
         */
        private val impressionFactory: (TrackingOrigin, TrackingOrigin, PayloadType) -> InfoContactsImpressionEvent = { origin, exit, _ -> InfoContactsImpressionEvent(origin, exit) }

        /**
         * The tracker itself is passed as the event bus, and every session made here uses the
         * DELIVERY config.
         */
        fun create(tracker: Tracker) = InfoContactsSession(tracker, DeviceSessionConfig.DELIVERY, impressionFactory)
    }

    /**
     * Returns the same payload type whatever the session's state.
     */
    override fun createPayload(): PayloadType = PayloadType.INFO_CONTACTS

    /**
     * The three send methods differ only in the identifier object they hand to updateSecondary, so
     * the caller picks the identifier by which method it calls.
     */
    fun sendFirstIdentifier() {
        updateSecondary(InfoContactsFirstIdentifier)
    }

    fun sendSecondIdentifier() {
        updateSecondary(InfoContactsSecondIdentifier)
    }

    fun sendThirdIdentifier() {
        updateSecondary(InfoContactsThirdIdentifier)
    }

}
