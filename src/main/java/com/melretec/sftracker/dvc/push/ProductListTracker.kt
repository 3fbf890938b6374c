/*
 * Session tracker for product list views: it gives SessionTracker a product-list payload type and
 * a builder for ProductListEvents.Impression, and the resulting events go to the event bus. The
 * Factory companion fills in DeviceSessionConfig and the builder, so callers need only an existing
 * Tracker.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.DeviceSessionConfig

/**
 * Tracks product list impressions
 * @param eventSink Event bus to receive resulting events
 * @param sessionFactory DeviceSessionConfig
 * @param eventFactory Creates an [ProductListEvents.Impression] to pass to [eventSink]
 */
class ProductListTracker(eventSink: EventBus,
                         sessionFactory: SessionConfig,
                         eventFactory: (TrackingOrigin, TrackingOrigin, Payload) -> ProductListEvents.Impression) :
        SessionTracker<Payload, ProductListEvents.Impression>(eventSink, sessionFactory, eventFactory) {

    override fun createPayload() = Payload.PayloadType.PRODUCT_LIST

    companion object Factory {

        fun create(tracker: Tracker): ProductListTracker {
            val payloadCreator: (TrackingOrigin, TrackingOrigin, Payload) -> ProductListEvents.Impression =
                ::createImpression
            // The Tracker is passed as the event bus, so it receives the impressions this tracker
            // creates.
            return ProductListTracker(tracker, DeviceSessionConfig, payloadCreator)
        }

        /**
         * The impression is built from origin and exit only.
         */
        private fun createImpression(origin: TrackingOrigin, exit: TrackingOrigin, payload: Payload) =
            ProductListEvents.Impression(origin, exit)
    }
}
