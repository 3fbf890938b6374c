package com.melretec.sftracker.dvc.headeradvertising.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.headeradvertising.CampaignClickEvent
import com.melretec.sftracker.dvc.headeradvertising.CampaignImpressionEvent
import com.melretec.sftracker.dvc.headeradvertising.ClickEvent
import com.melretec.sftracker.dvc.headeradvertising.ImpressionEvent

/**
 * Sends each header advertising event to analytics as a named event. "Type" is always the fixed
 * value "dfp", and "Origin" is the name that nameOf resolves from the event identifier.
 */
class HeaderAdvertisingAnalyticsProcessor(
        private val analytics: AnalyticsProvider
) : HeaderAdvertisingEventProcessor() {

    companion object

    override fun onCmpClicked(event: CampaignClickEvent) {
        // Only campaign events add "Advertiser Campaign" with their campaignId. Ad click and shown
        // events carry just Origin and Type, so keep the two families' keys apart when adding
        // attributes.
        analytics.trackEvent(
                "Cmp Clicked",
                mapOf(
                        "Origin"              to nameOf(event.identifier),
                        "Type"                to "dfp",
                        "Advertiser Campaign" to event.campaignId
                )
        )
    }

    override fun onCmpShown(event: CampaignImpressionEvent) {
        analytics.trackEvent(
                "Cmp Shown",
                mapOf(
                        "Origin"              to nameOf(event.identifier),
                        "Type"                to "dfp",
                        "Advertiser Campaign" to event.campaignId
                )
        )
    }

    override fun onAdClicked(event: ClickEvent) {
        analytics.trackEvent(
                "Ad Clicked",
                mapOf(
                        "Origin" to nameOf(event.identifier),
                        "Type"   to "dfp"
                )
        )
    }

    override fun onAdShown(event: ImpressionEvent) {
        analytics.trackEvent(
                "Ad Shown",
                mapOf(
                        "Origin" to nameOf(event.identifier),
                        "Type"   to "dfp"
                )
        )
    }
}
