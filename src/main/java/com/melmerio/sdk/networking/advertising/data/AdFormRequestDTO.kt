/*
 * Gson request body for an ad form. @SerializedName fixes each JSON key, for example placementType
 * is sent as "type" and customData as "keyvalues", and @Keep stops code shrinking from renaming
 * the class. With Gson's default settings, a null advertisingId or customData is left out of the
 * JSON.
 */
package com.melmerio.sdk.networking.advertising.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class AdFormRequestDTO(
    @SerializedName("master_tag_id")
    val masterTagId: Int,
    @SerializedName("creative_dimensions")
    val creativeDimensions: List<String>,
    @SerializedName("version")
    val version: String,
    @SerializedName("accepted_languages")
    val acceptedLanguages: String,
    @SerializedName("type")
    val placementType: String,
    @SerializedName("aid")
    val advertisingId: String?,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("keyvalues")
    val customData: List<Entry>?,
    @SerializedName("app")
    val app: App,
    @SerializedName("device")
    val device: Device
)
