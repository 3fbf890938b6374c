/*
 * Sends an "empty_state" event through AnalyticsProvider.trackEvent for each EmptyStateEvent that
 * AbstractEmptyStateProcessor passes to handle.
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

class EmptyStateEventProcessor(
    private val provider: AnalyticsProvider
) : AbstractEmptyStateProcessor() {

    override fun handle(event: EmptyStateEvent) {
        // retailerId and flyersOutOfShape are nullable, so their entries can be null, while
        // sessionId, lat and lng are always converted to strings; the map goes through
        // dropEmptyValues before it is sent.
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
