/*
 * Holds the app rate flag from the app menu JSON, off by default.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class AppRateRemoteConfigData(
    @SerializedName("enabled") val enabled: Boolean = false,
)
