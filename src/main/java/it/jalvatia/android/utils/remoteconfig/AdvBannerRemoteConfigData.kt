/*
 * Holds viewer banner ad settings that Gson reads from remote JSON, disabled and empty by default.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class AdvBannerRemoteConfigData(
    @SerializedName("dfp_adunit_viewer_banner") val dfpAdunitViewerBanner: String = "",
    @SerializedName("viewer_banner_enabled") val viewerBannerEnabled: Boolean = false
)
