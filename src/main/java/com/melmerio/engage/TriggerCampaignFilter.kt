package com.melmerio.engage

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign

/**
 * Filters out campaigns that don't match the supplied [TriggerType] and returns a list of
 * campaigns that have the specified [TriggerType].
 */
internal class TriggerCampaignFilter(private val triggerSource: TriggerType) : CampaignFilter {
    /**
     * Keeps input order and matches trigger exactly against triggerSource.value; empty input
     * yields a new empty list.
     */
    override fun filter(campaigns: List<*>): ArrayList<PrxCampaign> {
        val triggerCampaigns = ArrayList<PrxCampaign>()
        campaigns.filterIsInstance<PrxCampaign>().forEach { campaign ->
            if (campaign.trigger == triggerSource.value) {
                triggerCampaigns.add(campaign)
            }
        }
        return triggerCampaigns
    }
}
