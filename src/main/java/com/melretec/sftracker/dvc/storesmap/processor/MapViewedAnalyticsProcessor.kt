/*
 * Tags a "Map Viewed" event on AnalyticsProvider2 for each Impression that StoresMapProcessor lets
 * through, joining LocalyticsAttributes with MapViewedProperties from that impression.
 */
package com.melretec.sftracker.dvc.storesmap.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.storedetails.Impression

internal class MapViewedAnalyticsProcessor(private val analytics: AnalyticsProvider2) :
    StoresMapProcessor() {

    override fun handleMapImpression(impression: Impression) {
        analytics.tagEvent("Map Viewed", LocalyticsAttributes.attributesOf(impression) + MapViewedProperties.of(impression))
    }
}
