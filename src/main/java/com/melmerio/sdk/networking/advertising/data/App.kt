package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The app the ad is requested for. */
@Keep
internal data class App(
    @SerializedName("name")
    val name: String?,
    @SerializedName("bundle")
    val bundle: String?,
    @SerializedName("storeurl")
    val storeUrl: String?,
    @SerializedName("ver")
    val version: String?
)
