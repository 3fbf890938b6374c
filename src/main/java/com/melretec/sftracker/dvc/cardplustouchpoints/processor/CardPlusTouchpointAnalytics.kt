/*
 * Turns each of four card-plus touchpoint events into a single "cp_touchpoint" analytics call,
 * told apart by a "type" attribute. The base dispatcher picks the handler by event type. Each
 * handler builds the same four attributes from the event's origin, retailer and store, filters
 * them, and passes them to the provider.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.cardplustouchpoints.CreateLoyaltyProgramInCardPlus
import com.melretec.sftracker.dvc.cardplustouchpoints.CardplusDiscover
import com.melretec.sftracker.dvc.cardplustouchpoints.CardplusOpen
import com.melretec.sftracker.dvc.cardplustouchpoints.OpenCardPlusWithLoyaltyProgram

class CardPlusTouchpointAnalytics(
    private val tracker: AnalyticsProvider3
) : CardPlusTouchpointDispatcher() {

    /**
     * The "utmm" value comes from idOf on the event's from value. A missing retailer or store ID
     * becomes a null map value, and the whole map goes through dropEmptyValues before tracking.
     */
    override fun onDiscoverTouchpoint(event: CardplusDiscover) {
        val utmm = event.from.idOf()
        val attributes = mapOf(
            "type" to "discover",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.track(EVENT_NAME, attributes)
    }

    /**
     * This uses the same attribute layout as the discover handler but with type "open". Keep the
     * keys of all four handlers in step so the one event name can still be split by type.
     */
    override fun onOpenTouchpoint(event: CardplusOpen) {
        val utmm = event.from.idOf()
        val attributes = mapOf(
            "type" to "open",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.track(EVENT_NAME, attributes)
    }

    /**
     * This uses the same layout with type "lpcreate", for the loyalty program creation touchpoint.
     */
    override fun onLpCreateTouchpoint(event: CreateLoyaltyProgramInCardPlus) {
        val utmm = event.from.idOf()
        val attributes = mapOf(
            "type" to "lpcreate",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.track(EVENT_NAME, attributes)
    }

    /**
     * This uses the same layout with type "lpopen", for opening card-plus with a loyalty program.
     */
    override fun onLpOpenTouchpoint(event: OpenCardPlusWithLoyaltyProgram) {
        val utmm = event.from.idOf()
        val attributes = mapOf(
            "type" to "lpopen",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.track(EVENT_NAME, attributes)
    }

    /**
     * All four handlers share this one event name, so the "type" attribute is the only value that
     * separates the touchpoints downstream.
     */
    private companion object Defaults {
        private const val EVENT_NAME = "cp_touchpoint"
    }
}
