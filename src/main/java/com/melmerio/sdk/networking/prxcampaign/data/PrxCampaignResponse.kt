/*
 * The campaign list; null when the response has no campaigns.
 */
package com.melmerio.sdk.networking.prxcampaign.data

import androidx.annotation.Keep

@Keep
internal data class PrxCampaignResponse(
    val campaigns: List<PrxCampaign>? = null
)
