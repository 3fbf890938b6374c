/*
 * Tracks impression sessions on the card plus landing page on top of SessionTracker, with
 * IMPRESSION as the payload type. Each of the three modal actions calls updateSecondary with its
 * own identifier object. The companion factory passes a Tracker as the event bus, together with
 * DeviceSessionConfig and a factory that builds an Impression from origin and exit.
 */
package com.melretec.sftracker.dvc.cardpluslanding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload.PayloadType
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ModalDownloadIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ModalImpressionIdentifier

/**
 * Tracks events on the card plus landing page.
 *
 * @param eventFactory function that creates [Impression]s.
 */
class CardPlusLandingTracker(
    eventBus: EventBus,
    config: SessionConfig,
    eventFactory: (TrackingOrigin, TrackingOrigin, PayloadType) -> Impression
) : SessionTracker<PayloadType, Impression>(
    eventBus,
    config,
    eventFactory
) {

    /**
     * Always returns IMPRESSION, whatever the session state.
     */
    override fun createPayload() = PayloadType.IMPRESSION


    fun trackModalImpression() = updateSecondary(ModalImpressionIdentifier)

    fun trackModalDownload() = updateSecondary(ModalDownloadIdentifier)

    fun trackModalClose() = updateSecondary(CloseIdentifier)

    companion object Factory {

        // The PayloadType argument is ignored, so every Impression holds only origin and exit.
        private val impressionFactory: (TrackingOrigin, TrackingOrigin, PayloadType) -> Impression =
            { origin, exit, _ -> Impression(origin, exit) }

        fun create(tracker: Tracker) = CardPlusLandingTracker(
            tracker,
            DeviceSessionConfig,
            impressionFactory
        )
    }
}
