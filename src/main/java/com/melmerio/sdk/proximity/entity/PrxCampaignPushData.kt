package com.melmerio.sdk.proximity.entity

import androidx.annotation.Keep

/**
 * What a proximity campaign's notification opens and shows.
 */
@Keep
internal data class PrxCampaignPushData(
    val deeplink: String? = null,
    val image: String? = null,
    val filters: PrxCampaignFilter? = null,
)
