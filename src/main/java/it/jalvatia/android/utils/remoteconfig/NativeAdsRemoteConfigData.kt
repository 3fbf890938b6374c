package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CategoryPageIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DvcTrackingDefaults
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier

/**
 * Every field has a default, so keys missing from the remote JSON keep them. With nothing set, no
 * flow shows native ads and nativeAdUnit stays null.
 */
data class NativeAdsRemoteConfigData(
        /**
         * NathAds place holder identifier
         */
        @SerializedName("native_dfp_adunit") val nativeAdUnit: String? = null,
        /**
         * first position to have a native ad when category highlights flow
         */
        @SerializedName("native_ad_list_offset") val nativeAdsOffset: Int = 0,
        /**
         * frequency of native ad when category highlights flow
         */
        @SerializedName("native_ad_list_frequency") val nativeAdsFrequency: Int = 0,
        /**
         * num native ad when category highlights flow is empty
         */
        @SerializedName("native_ad_list_empty_min") val nativeAdsEmptyFrequency: Int = 0,
        /**
         * show native ad in category highlights flow
         */
        @SerializedName("native_ad_show_highlight") val nativeAdsEnabledHighlight: Boolean = false,
        /**
         * show native ad in simple category flow
         */
        @SerializedName("native_ad_show_category") val nativeAdsEnabledCategory: Boolean = false,
        /**
         * show native ad in for you flow
         */
        @SerializedName("native_ad_show_crossell") val nativeAdsEnabledCrossell: Boolean = false,

) {
    /**
     * Matching is by object identity on these tracking origins. SessionIdentifier uses the
     * highlight flag, both category identifiers share the category flag and DvcTrackingDefaults
     * uses the crossell flag.
     */
    fun isNativeAdEnabledFor(origin: TrackingOrigin): Boolean {
        return when (origin) {
            SessionIdentifier -> nativeAdsEnabledHighlight
            CategoryIdentifier, CategoryPageIdentifier -> nativeAdsEnabledCategory
            DvcTrackingDefaults -> nativeAdsEnabledCrossell
            else -> false
        }
    }
}
