/*
 * Sends retailer detail view events to an AnalyticsProvider2 through tagEvent, using readable
 * event names and attribute keys instead of short codes. RetailerDetailViewProcessor routes the
 * two event types to the overrides here.
 */
package com.melretec.sftracker.dvc.retailerdetail.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.retailerdetail.RetailerDetailState
import com.melretec.sftracker.dvc.retailerdetail.RetailerDetailViewedEvent
import com.melretec.sftracker.dvc.retailerdetail.ViewLastRetailerItemEvent

class LocalyticsRetailerDetailProcessor(
    private val localytics: AnalyticsProvider2
) : RetailerDetailViewProcessor() {

    private fun buildViewedParams(state: RetailerDetailState) = mapOf(
        "Retailer ID" to state.retailerId().toString(),
        "Retailer Name" to state.retailerName(),
        "Flyer Shown" to state.isFlyerShown().toString())

    /**
     * The viewed event is passed where a RetailerDetailState is expected, and with map plus a key
     * present in both maps takes the value from buildViewedParams.
     */
    override fun onRetailerDetailViewed(event: RetailerDetailViewedEvent) {
        localytics.tagEvent(
            "Retailer Detail Viewed",
            LocalyticsAttributes.attributesOf(event) + buildViewedParams(event)
        )
    }

    override fun onViewLastRetailerItem(event: ViewLastRetailerItemEvent) {
        localytics.tagEvent(
            "View Last Retailer Item",
            mapOf(
                "Retailer ID" to event.retailerId().toString(),
                "Retailer Name" to event.retailerName()))
    }
}
