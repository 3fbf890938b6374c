/*
 * Tags a "Store Viewed" event on AnalyticsProvider2 for each store-details Impression that
 * StoreViewedProcessor lets through, joining LocalyticsAttributes with StoreViewedProperties built
 * from the same impression.
 */
package com.melretec.sftracker.dvc.storedetails.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.storedetails.Impression

internal class StoreViewedLocalyticsProcessor(private val analytics: AnalyticsProvider2) :
    StoreViewedProcessor() {

    override fun handleStoreViewed(impression: Impression) {
        analytics.tagEvent("Store Viewed", LocalyticsAttributes.attributesOf(impression) + StoreViewedProperties.of(impression))
    }
}
