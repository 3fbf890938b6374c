/*
 * Viewability thresholds from remote config: off by default, with visible percentage 0.5 and
 * required time 1000.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class ViewabilityRemoteConfigData(
        @SerializedName("viewability_on") val viewabilityOn: Boolean = false,
        @SerializedName("viewability_visible_percentage") val viewabilityPercentage: Float  = 0.5f,
        @SerializedName("viewability_required_time") val viewabilityTime: Long = 1000
)
