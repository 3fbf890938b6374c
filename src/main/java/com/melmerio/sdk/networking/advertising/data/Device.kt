package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The device the ad is requested for; identifiers are sent only hashed. */
@Keep
internal data class Device(
    @SerializedName("carrier")
    val carrier: Carrier,
    @SerializedName("connectiontype")
    val connectionType: Int,
    @SerializedName("devicetype")
    val deviceType: Int,
    @SerializedName("w")
    val width: Int?,
    @SerializedName("h")
    val height: Int?,
    @SerializedName("ifa")
    val advertisingId: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("lmt")
    val limitAdTracking: Int,
    @SerializedName("make")
    val make: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("os")
    val os: String,
    @SerializedName("osv")
    val osVersion: String?,
    @SerializedName("pxratio")
    val pixelRatio: Float,
    @SerializedName("ua")
    val userAgent: String?,
    @SerializedName("didsha1")
    val deviceIdSha1: String?,
    @SerializedName("didmd5")
    val deviceIdMd5: String?,
    @SerializedName("dpidsha1")
    val androidIdSha1: String?,
    @SerializedName("dpidmd5")
    val androidIdMd5: String?,
    @SerializedName("macsha1")
    val macSha1: String?,
    @SerializedName("macmd5")
    val macMd5: String?
)
