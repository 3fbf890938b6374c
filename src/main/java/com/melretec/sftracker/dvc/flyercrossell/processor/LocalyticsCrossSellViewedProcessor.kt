/*
 * Tags each viewed cross-sell impression with an analytics provider under one fixed event name.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.flyercrossell.ImpressionPayload
import com.melretec.sftracker.dvc.localytics.attributesOf

class LocalyticsCrossSellViewedProcessor(
    private val provider: AnalyticsProvider2
) : CrossSellViewedRouter() {

    override fun onViewed(event: ImpressionPayload) {
        provider.tagEvent(
            "Cross Sell Viewed",
            event.attributesOf() + ImpressionPayloadAttributes.of(event)
        )
    }
}
