/*
 * Turns header advertising events into analytics tags. The base class's dispatch routes each event
 * to one of the four overrides here. Each override makes one tagEvent call on the injected
 * AnalyticsProvider2 with a fixed event name and an attribute map. Every map carries Origin, taken
 * from nameOf(event.identifier), and Type, which is always the literal dfp.
 */
package com.melretec.sftracker.dvc.headeradvertising.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.headeradvertising.CampaignClick
import com.melretec.sftracker.dvc.headeradvertising.CampaignImpression
import com.melretec.sftracker.dvc.headeradvertising.Click
import com.melretec.sftracker.dvc.headeradvertising.Impression

class HeaderAdvertisingAnalyticsProcessor(
        private val analytics: AnalyticsProvider2
) : HeaderAdvertisingEventProcessor() {

    companion object {}

    /**
     * Campaign events add the Advertiser Campaign attribute from event.campaignId, while the plain
     * ad handlers below send only Origin and Type.
     */
    override fun onCmpClicked(event: CampaignClick) {
        analytics.tagEvent(
                "Cmp Clicked",
                mapOf(
                        "Origin"              to nameOf(event.identifier),
                        "Type"                to "dfp",
                        "Advertiser Campaign" to event.campaignId
                )
        )
    }

    /**
     * This sends the same attribute set as the campaign click handler; only the event name
     * differs.
     */
    override fun onCmpShown(event: CampaignImpression) {
        analytics.tagEvent(
                "Cmp Shown",
                mapOf(
                        "Origin"              to nameOf(event.identifier),
                        "Type"                to "dfp",
                        "Advertiser Campaign" to event.campaignId
                )
        )
    }

    override fun onAdClicked(event: Click) {
        analytics.tagEvent(
                "Ad Clicked",
                mapOf(
                        "Origin" to nameOf(event.identifier),
                        "Type"   to "dfp"
                )
        )
    }

    override fun onAdShown(event: Impression) {
        analytics.tagEvent(
                "Ad Shown",
                mapOf(
                        "Origin" to nameOf(event.identifier),
                        "Type"   to "dfp"
                )
        )
    }
}
