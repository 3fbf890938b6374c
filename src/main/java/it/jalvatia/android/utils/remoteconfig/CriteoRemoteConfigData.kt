/*
 * Holds one flag deserialized by Gson from the "enabled" key, defaulting to false.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CriteoRemoteConfigData(
    @SerializedName("enabled")
    val isEnabled: Boolean = false
)
