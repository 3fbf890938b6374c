package com.melmerio.sdk.proximity.entity

import androidx.annotation.Keep

/** The targeting of a proximity campaign's push (its `filters` in the push data). */
@Keep
internal data class PrxCampaignFilter(
    val app: PrxCampaignApp? = null,
)

/** The network apps a proximity push is meant for ([include]) or not ([exclude]), by bundle id. */
@Keep
internal data class PrxCampaignApp(
    val include: List<String>? = null,
    val exclude: List<String>? = null,
)

/**
 * The proximity notification shared with the other apps of the network (EXTRA_DATA of the
 * SHARED_NOTIFICATION broadcast): its JSON form is [toString].
 */
@Keep
internal class PrxNotificationData(
    val title: String,
    val body: String,
    val filters: Map<String, PrxCampaignApp>,
) {
    override fun toString(): String = com.google.gson.Gson().toJson(this)
}
