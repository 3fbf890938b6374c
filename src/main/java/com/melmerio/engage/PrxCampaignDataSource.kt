package com.melmerio.engage

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign

/**
 * Local store of the proximity campaigns fetched from the server.
 */
internal interface PrxCampaignDataSource {
    suspend fun getCampaigns(): List<PrxCampaign>

    suspend fun saveCampaigns(campaigns: List<PrxCampaign>)
}
