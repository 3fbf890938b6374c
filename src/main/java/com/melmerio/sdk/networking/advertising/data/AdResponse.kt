/*
 * Gson model of one served ad. Its size is read from the capitalised key "BannerSize", unlike the
 * camelCase keys of the other fields. tagData, bannerSize, bidPrice and currency are nullable and
 * stay null when the JSON omits them.
 */
package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class AdResponse(
    @SerializedName("trackingUrlBase")
    val trackingUrlBase: String,
    @SerializedName("refreshInterval")
    val refreshInterval: Int,
    @SerializedName("tagData")
    val tagData: TagData?,
    @SerializedName("BannerSize")
    val bannerSize: BannerSize?,
    @SerializedName("bidprice")
    val bidPrice: Double?,
    @SerializedName("currency")
    val currency: String?
)
