/*
 * Remote-config flag and URL pair, disabled with an empty URL by default.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class MgmRemoteConfigData(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("url") val url: String = ""
)
