/*
 * Two Boolean flags for the next-brochure button, deserialized by Gson from snake_case keys and
 * kept from shrinking by @Keep.
 */
package it.jalvatia.android.utils.remoteconfig

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NextBrochureButtonRemoteConfigData(
    @SerializedName("shimmer_enabled") val shimmerEnabled: Boolean = false,
    @SerializedName("tooltip_enabled") val tooltipEnabled: Boolean = false
)
