/*
 * Maps the JSON key personalized_enabled, which is false when absent or unset.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CrossellRemoteConfigData(
    @SerializedName("personalized_enabled")
    val personalizedEnabled: Boolean = false
)
