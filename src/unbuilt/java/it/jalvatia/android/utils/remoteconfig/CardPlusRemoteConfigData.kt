/*
 * Holds the Card Plus feature flags, the marketing list and two link templates read from remote
 * config. Each link comes from String.format applied to a template. The template is the remote one
 * when it is set, and otherwise one that TrackingUrlBuilder builds from the link data with literal
 * %s placeholders that are filled in afterwards.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName
import it.jalvatia.android.data.remote.TrackingUrlBuilder
import it.jalvatia.android.ui.cardplus.utils.CardPlusLinkData
import java.util.Locale

data class CardPlusRemoteConfigData(
    @SerializedName("cp_bottom_bar_enabled")
    val bottomBarEnabled: Boolean = false,
    @SerializedName("cp_retailer_detail_enabled")
    val retailerDetailEnabled: Boolean = false,
    @SerializedName("mkt_lp")
    private val _mktLp: String = "",
    @SerializedName("onelink_installation")
    private val _onelinkInstallation: String = "",
    @SerializedName("onelink_retargeting")
    private val _onelinkRetargeting: String = ""
) {

    /**
     * This is declared in the body rather than the constructor, so it is not read from JSON and is
     * left out of equals and copy. Its appName becomes the partner id.
     */
    private val campaignParams = AppServiceConfig()

    /**
     * Spaces are stripped before splitting on commas, so "a, b ,c" becomes [a, b, c]. An empty
     * source gives an empty list rather than [""].
     */
    val mktLpList: List<String>
        get() = if (_mktLp.isEmpty()) emptyList() else _mktLp.replace(" ", "").split(",")

    fun getInstallationLink(linkData: CardPlusLinkData, campaign: String): String {
        val link = _onelinkInstallation.ifEmpty {
            TrackingUrlBuilder.Builder()
                .setHost(linkData.host)
                .setPath(linkData.path)
                .setPartnerId(campaignParams.appName)
                .setCampaign("%s")
                .build()
        }
        return String.format(
            Locale.US,
            link,
            campaign
        )
    }

    fun getRetargetingLink(linkData: CardPlusLinkData, campaign: String, adId: String): String {
        val link = _onelinkRetargeting.ifEmpty {
            TrackingUrlBuilder.Builder()
                .setHost(linkData.host)
                .setPath(linkData.path)
                .setPartnerId(campaignParams.appName)
                .setCampaign("%s")
                .setRetargeting(true)
                .setAdvertisingId("%s")
                .build()
        }
        // Placeholders are filled by position, with campaign going into the first %s and adId into
        // the second. Any other percent sign in the template is also parsed as a format specifier.
        return String.format(
            Locale.US,
            link,
            campaign,
            adId
        )
    }

    override fun toString(): String {
        return "CardPlusRemoteConfigData(" +
                "bottomBarEnabled=$bottomBarEnabled, " +
                "retailerDetailEnabled=$retailerDetailEnabled, " +
                "_mktLp=$_mktLp, " +
                "_onelinkInstallation=$_onelinkInstallation, " +
                "_onelinkRetargeting=$_onelinkRetargeting)"
    }
}
