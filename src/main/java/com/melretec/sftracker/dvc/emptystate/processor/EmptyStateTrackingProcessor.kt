/*
 * Forwards each EmptyStateEvent that AbstractEmptyStateAnalyticsProcessor accepts to
 * TrackingProvider.trackEvent under the name "empty_state".
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

class EmptyStateTrackingProcessor(
    private val provider: TrackingProvider
) : AbstractEmptyStateAnalyticsProcessor() {

    override fun handle(event: EmptyStateEvent) {
        // origin goes through idOf, and lat, lng and sessionId are stringified unconditionally,
        // whereas the nullable retailerId and flyersOutOfShape can yield null entries;
        // dropEmptyValues is applied to the map before sending.
        provider.trackEvent(
            EVENT_NAME,
            mapOf(
                "origin" to idOf(event.origin),
                "type" to event.type,
                "melmerio_session" to event.sessionId.toString(),
                "retailer_id" to event.retailerId?.toString(),
                "lat" to event.lat.toString(),
                "lng" to event.lng.toString(),
                "flyers_out_of_shape" to event.flyersOutOfShape?.toString()
            ).dropEmptyValues()
        )
    }

    private companion object {
        private const val EVENT_NAME = "empty_state"
    }
}
