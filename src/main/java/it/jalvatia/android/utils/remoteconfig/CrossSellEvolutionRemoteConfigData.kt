/*
 * Gson target for the cross-sell evolution JSON. For example, {"enabled":true} yields autoplay off
 * and a timer of 8 seconds.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CrossSellEvolutionRemoteConfigData(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("auto_play_enabled")
    val isAutoplayEnabled: Boolean = false,
    @SerializedName("timer")
    val autoplayDurationInSeconds: Int = 8
)
