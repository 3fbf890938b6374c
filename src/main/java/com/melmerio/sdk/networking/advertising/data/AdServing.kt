/*
 * Pairs a version string with the ad itself, which is null when the response carries no ad.
 */
package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class AdServing(
    @SerializedName("version")
    val version: String,
    @SerializedName("ad")
    val adResponse: AdResponse?
)
