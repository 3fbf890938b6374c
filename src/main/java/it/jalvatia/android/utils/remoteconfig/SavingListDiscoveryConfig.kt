/*
 * Holds the saving list discovery settings read from camelCase JSON keys. It is disabled by
 * default, and sessionOffset defaults to 3.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class SavingListDiscoveryConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean = false,
    @SerializedName("sessionOffset") val sessionOffset: Int = 3
)
