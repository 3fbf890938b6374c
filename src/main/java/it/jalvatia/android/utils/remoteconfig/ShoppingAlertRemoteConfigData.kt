/*
 * A single enabled flag for shopping alerts, off by default and read from the JSON key enabled.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class ShoppingAlertRemoteConfigData(
    @SerializedName("enabled")
    val enabled: Boolean = false
) {
    override fun toString(): String {
        return "ShoppingAlertRemoteConfigData(isEnabled=$enabled)"
    }
}
