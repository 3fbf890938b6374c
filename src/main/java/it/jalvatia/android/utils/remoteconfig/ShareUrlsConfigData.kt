/*
 * Holds the flyer share URLs read from the JSON keys flyer and flyer_gib, empty by default.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class ShareUrlsConfigData(
    @SerializedName("flyer") val shareFlyerUrl: String = "",
    @SerializedName("flyer_gib") val shareFlyerGibUrl: String = ""
)
