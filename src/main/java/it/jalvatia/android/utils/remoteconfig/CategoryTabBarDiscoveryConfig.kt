/*
 * Toggle read from remote-config JSON under "isEnabled", off unless set.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CategoryTabBarDiscoveryConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean = false
)
