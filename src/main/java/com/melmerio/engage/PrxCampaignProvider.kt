package com.melmerio.engage

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign

/**
 * Source of the proximity campaigns around the device (PrxCampaignFetcher asks the Engage API).
 */
internal interface PrxCampaignProvider {
    suspend fun fetchCampaigns(): List<PrxCampaign>
}
