package it.jalvatia.android.utils.endpoint.domain

import com.melretec.resources.AppResources
import com.melretec.resources.LinkSettings
import it.jalvatia.android.data.remote.TrackingUrlBuilder
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

/**
 * [ShareLinkProvider] implementation
 *
 * @param gibUrlResolver [GibUrlResolver] use case that resolves the GIB web URL
 * @param gibParamsProvider [GibParamsProvider] use case that provides the GIB query params
 * @param resourceProvider [LinkSettings] that provides the deep links configuration
 * @param deviceProvider [AppResources] that provides the partner id
 * */
class ShareLinkProviderImpl(
    private val gibUrlResolver: GibUrlResolver,
    private val gibParamsProvider: GibParamsProvider,
    private val resourceProvider: LinkSettings,
    private val deviceProvider: AppResources
) : ShareLinkProvider {

    override fun shareUrl(gib: FlyerGib): String {
        // Resolved once and reused for the web, Android and iOS URLs, so all three always point to
        // the same page.
        val url = gibUrlResolver.gibUrl(gib)
        // Sub1 to sub3 carry the flyer id, settings count and gib id, the same three fields that
        // are handed to the deep link format.
        return TrackingUrlBuilder.Builder()
            .setHost(resourceProvider.linkHost)
            .setPath(resourceProvider.linkPath)
            .setPartnerId(deviceProvider.partnerId)
            .setCampaign(CAMPAIGN)
            .setDeepLink(gibParamsProvider.gibParams(gib))
            .setWebDeepLink(url)
            .setAndroidUrl(url)
            .setIosUrl(url)
            .setSub1(gib.flyerId)
            .setSub2(gib.settingsCount)
            .setSub3(gib.id)
            .build()
    }

    private companion object {
        /**
         * Campaign tag added to every shared gib link.
         */
        const val CAMPAIGN = "shared-active-product"
    }
}
