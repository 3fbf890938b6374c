package com.melretec.sftracker.dvc.cardplustouchpoints.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusCreateLoyaltyProgramEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusDiscoverEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusOpenEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusOpenLoyaltyProgramEvent

class CardPlusTouchpointAnalytics(
    private val tracker: AnalyticsProvider3
) : CardPlusTouchpointDispatcher() {

    override fun onDiscoverTouchpoint(event: CardPlusDiscoverEvent) {
        val utmm = event.source.idOf()
        // A missing retailer or store id becomes a null value here, and the map goes through
        // dropEmptyValues before it is tracked.
        val attributes = mapOf(
            "type" to "discover",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.trackEvent(EVENT_NAME, attributes)
    }

    override fun onOpenTouchpoint(event: CardPlusOpenEvent) {
        val utmm = event.source.idOf()
        val attributes = mapOf(
            "type" to "open",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.trackEvent(EVENT_NAME, attributes)
    }

    override fun onLpCreateTouchpoint(event: CardPlusCreateLoyaltyProgramEvent) {
        val utmm = event.source.idOf()
        val attributes = mapOf(
            "type" to "lpcreate",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.trackEvent(EVENT_NAME, attributes)
    }

    override fun onLpOpenTouchpoint(event: CardPlusOpenLoyaltyProgramEvent) {
        val utmm = event.source.idOf()
        val attributes = mapOf(
            "type" to "lpopen",
            "utmm" to utmm,
            "retailer_id" to event.retailerId?.toString(),
            "store_id" to event.storeId?.toString()
        ).dropEmptyValues()
        tracker.trackEvent(EVENT_NAME, attributes)
    }

    private companion object Defaults {
        /**
         * All four touchpoints are sent under this one event name. Only the "type" attribute
         * (discover, open, lpcreate, lpopen) tells them apart.
         */
        private const val EVENT_NAME = "cp_touchpoint"
    }
}
