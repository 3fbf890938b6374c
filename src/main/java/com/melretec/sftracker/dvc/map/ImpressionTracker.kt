/*
 * Tracks map impressions on top of SessionTracker: trackImpression hands each origin to the base
 * class through updateSecondary, and the factory given to the base class turns two origins and a
 * payload into a MapEvent.Impression.
 */
package com.melretec.sftracker.dvc.map

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.DeviceSessionConfig

class ImpressionTracker(
    eventBus: EventBus,
    sessionConfig: SessionConfig,
    impressionFactory: (TrackingOrigin, TrackingOrigin, Payload.Impression) -> MapEvent.Impression
) :
    SessionTracker<Payload.Impression, MapEvent.Impression>(eventBus, sessionConfig, impressionFactory) {
    /**
     * Returns the single shared Payload.Impression object instead of building a new payload.
     */
    override fun createPayload(): Payload.Impression = Payload.Impression

    fun trackImpression(origin: TrackingOrigin) {
        updateSecondary(origin)
    }

    companion object {
        private val impressionFactory: (TrackingOrigin, TrackingOrigin, Payload) -> MapEvent.Impression =
            { origin, exit, _ -> MapEvent.Impression(origin, exit) }

        /**
         * Uses the given Tracker as the event bus and pairs it with the device session config.
         */
        fun create(tracker: Tracker): ImpressionTracker {
            return ImpressionTracker(tracker, DeviceSessionConfig, impressionFactory)
        }
    }
}
