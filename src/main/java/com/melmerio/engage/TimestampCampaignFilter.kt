package com.melmerio.engage

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign

/**
 * Drops the campaigns already received that may not come again yet, from the prx_campaign_received
 * rows in [received]: a campaign with `moreThanOnce` false comes once, one with `oncePerLocation`
 * true once at [geotrigId], and one with `cooldownSeconds` not within that many seconds of its last
 * receipt at [geotrigId] (before [now], in milliseconds).
 */
internal class TimestampCampaignFilter(
    private val received: List<CampaignReceivedRecord>,
    private val geotrigId: String,
    private val now: Long,
) : CampaignFilter {
    override fun filter(campaigns: List<*>): ArrayList<PrxCampaign> {
        val result = ArrayList<PrxCampaign>()
        for (campaign in campaigns.filterIsInstance<PrxCampaign>()) {
            val anywhere = received.filter { it.campaignId == campaign.id }
            val here = anywhere.filter { it.geotrigId == geotrigId }
            val lastHere = here.mapNotNull { it.receivedAt }.maxOrNull()
            val cooling = campaign.cooldownSeconds != null && lastHere != null && now - lastHere < campaign.cooldownSeconds * 1000
            if (campaign.moreThanOnce == false && anywhere.isNotEmpty()) continue
            if (campaign.oncePerLocation == true && here.isNotEmpty()) continue
            if (cooling) continue
            result.add(campaign)
        }
        return result
    }
}
