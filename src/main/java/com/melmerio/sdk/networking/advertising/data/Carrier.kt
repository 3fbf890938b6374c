package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The mobile carrier: name, country code (mcc) and network code (mnc). */
@Keep
internal data class Carrier(
    @SerializedName("name")
    val name: String?,
    @SerializedName("mcc")
    val mcc: Int?,
    @SerializedName("mnc")
    val mnc: Int?
)
