/*
 * JSON shape of the interstitial remote config, parsed by Gson; @Keep keeps the fields from
 * shrinking.
 */
package com.melmerio.programmatic.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InterstitialRemoteConfigData(
    @SerializedName("dfp_adunit_flyer_not_premium")
    val adUnit: String,
    @SerializedName("environment")
    val environment: String?,
)
