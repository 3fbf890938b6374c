/*
 * Turns interstitial click and impression events into analytics tags. Each handler builds an
 * attribute map from the origin's name, the fixed type and the campaign id, passes it through
 * dropNullValues, and tags it under its own event name.
 */
package com.melretec.sftracker.dvc.interstitial.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.interstitial.InterstitialClickEvent
import com.melretec.sftracker.dvc.interstitial.InterstitialImpressionEvent

class InterstitialAnalyticsProcessor(
        private val analytics: AnalyticsProvider2
) : InterstitialEventProcessor() {
    companion object {
        const val EVENT_CLICK = "Cmp Interstitial Clicked"
        const val EVENT_IMPRESSION = "Cmp Interstitial Shown"
        const val ATTR_ORIGIN = "Origin"
        const val ATTR_TYPE = "Type"
        const val ATTR_ADVERTISER_CAMPAIGN = "Advertiser Campaign"
        /**
         * Constant Type attribute value, sent with both click and impression events.
         */
        const val TYPE = "interstitial"
    }

    override fun handleClick(event: InterstitialClickEvent) {
        // campaignId may be null, so the map is passed through dropNullValues before tagging; the
        // two handlers differ only in the event name they use.
        mapOf(
                ATTR_ORIGIN to nameOf(event.identifier),
                ATTR_TYPE to TYPE,
                ATTR_ADVERTISER_CAMPAIGN to event.campaignId
        ).dropNullValues()
                .let { analytics.tagEvent(EVENT_CLICK, it) }
    }

    override fun handleImpression(event: InterstitialImpressionEvent) {
        mapOf(
                ATTR_ORIGIN to nameOf(event.identifier),
                ATTR_TYPE to TYPE,
                ATTR_ADVERTISER_CAMPAIGN to event.campaignId
        ).dropNullValues()
                .let { analytics.tagEvent(EVENT_IMPRESSION, it) }
    }
}
