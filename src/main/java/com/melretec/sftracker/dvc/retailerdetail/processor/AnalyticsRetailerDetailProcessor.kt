/*
 * Turns retailer detail events into calls on an AnalyticsProvider. Each call pairs a short event
 * name from the companion constants with a String-to-String parameter map. The base class's
 * process method routes each event to one override here, and each override builds its map and
 * calls track once. Hero events share a builder that can add a url, item events share one that
 * carries only the retailer id, and the location event builds its own map.
 */
package com.melretec.sftracker.dvc.retailerdetail.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.retailerdetail.RetailerHeroImpressionEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerHeroTapEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemOpenEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemShownEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemTapEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerLocationEvent

class AnalyticsRetailerDetailProcessor(
        private val tracker: AnalyticsProvider
) : RetailerDetailProcessor() {
    /**
     * Event names come first, then parameter keys; keys are shared across events, so renaming one
     * changes every event that sends it.
     */
    private companion object {
        private const val RDI = "ird"
        private const val HERO_IMPRESSION = "ihi"
        private const val ITEM_TAP = "itm"
        private const val ITEM_OPEN = "ito"
        private const val ITEM_SHOWN = "its"
        private const val HERO_TAP = "thi"

        private const val RETAILERS_ID = "retailer_id"
        private const val URL = "url"
        private const val UTMM = "utmm"
        private const val LAT = "lat"
        private const val LNG = "lng"
        private const val UTMS = "utms"
    }


    // The url is only added when present
    private fun buildHeroParams(url: String?, retailerId: Int) =
            mutableMapOf<String, String>(RETAILERS_ID to retailerId.toString()).apply {
                // For example, a null url with retailerId 42 gives just retailer_id=42, while url
                // "a" adds a second entry url=a.
                url?.let { put(URL, it) }
            }


    /**
     * Returns a read-only map with one entry, so item tap, open and shown events differ only by
     * event name.
     */
    private fun buildItemParams(retailerId: Int) = mapOf(RETAILERS_ID to retailerId.toString())


    override fun onRetailerHeroImpression(event: RetailerHeroImpressionEvent) {
        tracker.track(HERO_IMPRESSION, buildHeroParams(event.url(), event.retailerId()))
    }

    override fun onRetailerItemTap(event: RetailerItemTapEvent) {
        tracker.track(ITEM_TAP, buildItemParams(event.retailerId()))
    }

    override fun onRetailerItemOpen(event: RetailerItemOpenEvent) {
        tracker.track(ITEM_OPEN, buildItemParams(event.retailerId()))
    }

    override fun onRetailerItemShown(event: RetailerItemShownEvent) {
        tracker.track(ITEM_SHOWN, buildItemParams(event.retailerId()))
    }

    override fun onRetailerHeroTap(event: RetailerHeroTapEvent) {
        tracker.track(HERO_TAP, buildHeroParams(event.url(), event.retailerId()))
    }

    override fun onRetailerLocation(event: RetailerLocationEvent) {
        // Latitude and longitude are sent as their toString text, the source key is fixed to the
        // literal direct, and the whole map goes through dropEmptyValues before tracking.
        tracker.track(
                RDI, mutableMapOf(
                RETAILERS_ID to event.retailerId().toString(),
                UTMM to idOf(event.session()),
                LAT to event.lat().toString(),
                LNG to event.lng().toString(),
                UTMS to "direct"
        ).dropEmptyValues())
    }
}
