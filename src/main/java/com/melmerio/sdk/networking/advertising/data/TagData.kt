package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The served creative: its html source and the impression path (appended to trackingUrlBase). */
@Keep
internal data class TagData(
    @SerializedName("src")
    val src: String?,
    @SerializedName("impressionUrl")
    val impressionUrl: String?
)
