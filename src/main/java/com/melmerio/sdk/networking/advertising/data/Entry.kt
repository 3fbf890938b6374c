package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One key/value of the ad request. */
@Keep
internal data class Entry(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
