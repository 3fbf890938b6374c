/*
 * Reports each EmptyStateEvent that AbstractEmptyStateLogProcessor lets through as an
 * "empty_state" event via AnalyticsProvider3.track.
 */
package com.melretec.sftracker.dvc.emptystate.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.emptystate.EmptyStateEvent

class EmptyStateReportingProcessor(
    private val provider: AnalyticsProvider3
) : AbstractEmptyStateLogProcessor() {

    override fun handle(event: EmptyStateEvent) {
        // The keys match the other empty-state processors; retailer_id and flyers_out_of_shape may
        // hold null through the safe calls, and the finished map passes through dropEmptyValues
        // before track receives it.
        provider.track(
            EVENT_NAME,
            mapOf(
                "origin" to idOf(event.origin),
                "type" to event.type,
                "melmerio_session" to event.sessionId.toString(),
                "retailer_id" to event.retailerId?.toString(),
                "lat" to event.lat.toString(),
                "lng" to event.lng.toString(),
                "flyers_out_of_shape" to event.flyersOutOfShape?.toString(),
            ).dropEmptyValues()
        )
    }

    private companion object {

        private const val EVENT_NAME = "empty_state"
    }
}
