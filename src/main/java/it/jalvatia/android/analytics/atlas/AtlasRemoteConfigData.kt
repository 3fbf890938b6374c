/*
 * Holds the Atlas remote config, parsed from JSON key is_enabled and defaulting to disabled.
 */
package it.jalvatia.android.analytics.atlas

import com.google.gson.annotations.SerializedName

data class AtlasRemoteConfigData(
    @SerializedName("is_enabled") val isEnabled: Boolean = false,
)
