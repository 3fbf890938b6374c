/*
 * Holds retailer media ad settings deserialized by Gson, with @SerializedName mapping each
 * snake_case JSON key onto a property.
 */
package it.jalvatia.android.utils.remoteconfig

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AdvRetailerMediaRemoteConfigData(
    @SerializedName("is_enabled") val isEnabled: Boolean = false,
    @SerializedName("duration_top_adv") val durationTopAdvInSeconds: Int = 5,
    @SerializedName("start_bottom_adv") val startBottomAdvInSeconds: Int = 3,
    @SerializedName("in_content_page_range") val inContentPageRange: Int = 3,
    @SerializedName("adunit_viewer_top_banner") val adUnitViewerTopBanner: String = "",
    @SerializedName("adunit_viewer_in_content") val adUnitViewerInContent: String = "",
    @SerializedName("shimmer_enabled") val isShimmerEnabled: Boolean = false,
    @SerializedName("adunit_viewer_bottom_banner") val adUnitViewerBottomBanner: String = "",
)
