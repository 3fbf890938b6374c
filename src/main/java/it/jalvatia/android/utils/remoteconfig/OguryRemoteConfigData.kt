/*
 * Single enabled flag read from the Ogury JSON, which is false unless set.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class OguryRemoteConfigData(
    @SerializedName("enabled")
    val enabled: Boolean = false
)
