/*
 * Turns product list impressions routed in by ProductListProcessor.dispatch into an analytics
 * track call named "lp_i", whose parameters GeoParams.buildGeoParamsWithOrigin builds from the
 * whole impression.
 */
package com.melretec.sftracker.dvc.productlist.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.push.ProductListEvents
import com.melretec.sftracker.dvc.shared.GeoParams

class ProductListImpressionLogger(private val provider: AnalyticsProvider3)
    : ProductListProcessor() {

    override fun onProductListImpression(impression: ProductListEvents.ProductListImpression) {
        provider.track("lp_i", GeoParams.buildGeoParamsWithOrigin(impression))
    }
}
