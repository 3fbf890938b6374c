/*
 * Holds the masthead ad settings that Gson parses from the remote JSON, with each field bound to
 * its snake_case key.
 */
package it.jalvatia.android.ui.gridheader

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The defaults turn ads off: the false brand flag makes resolveAdUnit return null, and the -1
 * delay becomes the 3-second timeout in getTimeoutMillis.
 */
data class MastheadRemoteConfigData(
    @SerializedName("show_ad_brand")
    val showAdBrand: Boolean = false,

    @SerializedName("show_ad_video")
    val showAdVideo: Boolean = false,

    @SerializedName("v_ads_delay")
    val vAdsDelay: Long = -1,

    @SerializedName("v_ads_pin_home")
    val vAdsPinHome: String = "",

    @SerializedName("v_ads_pin_crossell")
    val vAdsPinCrossell: String = "",

    @SerializedName("v_ads_pins")
    val vAdsPin: JsonObject = JsonObject(),

    @SerializedName("v_ads_pin_category_fallback")
    val vAdsPinCategoryFallback: String = "",

    @SerializedName("dfp_adunit_home")
    val dfpAdunitHome: String = "",

    @SerializedName("dfp_adunit_category")
    val dfpAdunitCategory: String = "",

    @SerializedName("dfp_adunit_crossell")
    val dfpAdunitCrossell: String = ""
)
