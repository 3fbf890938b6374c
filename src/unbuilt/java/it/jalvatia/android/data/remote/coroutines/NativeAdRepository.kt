package it.jalvatia.android.data.remote.coroutines

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import it.jalvatia.android.ads.contract.model.DcNativeAd
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.mainscreen.data.NativeAdSource
import it.jalvatia.android.ui.viewer.admob.AdMobConfig
import it.jalvatia.android.ui.viewer.admob.addRequestTargeting
import it.jalvatia.android.utils.ext.withDefaults
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.gdpr.withNonPersonalizedAds
import it.jalvatia.android.utils.remoteconfig.NativeAdsConfigProvider
import it.jalvatia.android.utils.remoteconfig.NativeAdsRemoteConfigData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlin.random.Random

/**
 * Repository for AdMob native ads.
 * - Builds AdManager requests with content URL, GDPR-aware NPA handling and custom targeting.
 * - Exposes a Flow that merges several parallel ad loads.
 */
class NativeAdRepository(
    private val context: Context,
    private val category: Category?,
    private val gdprConsent: GdprConsent,
    private val remoteConfigProvider: NativeAdsConfigProvider,
    private val admobViewer: AdMobConfig
) : NativeAdSource {

    /**
     * Remote config, read lazily on first use.
     */
    private val remoteConfigLazy: NativeAdsRemoteConfigData by lazy {
        remoteConfigProvider.config
    }

    companion object

    /**
     * Configures a per-request builder: content URL, GDPR/NPA, and targeting.
     *
     * @param builder AdManagerAdRequest.Builder to mutate and return
     * @param id Random id used for targeting
     * @param categorySlug Category slug, empty when there is no category
     * @param contentUrl Content URL of the request
     */
    private fun applyRequestSettings(
        builder: AdManagerAdRequest.Builder,
        id: String,
        categorySlug: String,
        contentUrl: String
    ): AdManagerAdRequest.Builder {
        return builder.apply {
            setContentUrl(contentUrl)
            withNonPersonalizedAds(gdprConsent)
            addRequestTargeting(id, categorySlug)
        }
    }

    /**
     * Fans out `count + 1` concurrent loads for the configured native ad unit and merges them.
     * - Returns an empty flow if the ad unit id is absent or blank.
     */
    override fun getNativeAds(count: Int): Flow<DcNativeAd> {
        // One load more than asked for. Example: count 3 gives range 1..4, four loads.
        val requestCount: Int = count + 1
        with(remoteConfigLazy) {
            val adId = nativeAdUnit
            // A null or empty unit id starts no loads at all.
            return if (adId.isNullOrEmpty()) {
                emptyFlow()
            } else {
                val range = 1..requestCount
                val flows = range.map { loadNativeAd(adId) }
                // merge collects every per-request flow concurrently and completes only after all
                // of them have closed.
                flows.merge()
            }
        }
    }

    private fun loadNativeAd(adUnitId: String): Flow<DcNativeAd> = callbackFlow {
        val contentUrl = admobViewer.getContentUrl(category)

        // Without a content URL this slot closes at once and emits nothing, without sending a
        // request.
        if (contentUrl == null) {
            close()
            return@callbackFlow
        }

        // Each request gets its own random targeting id, which may be negative.
        val now = Random.nextInt()
        // Empty slug when there is no category
        val slug = category?.slug ?: ""

        val baseRequest = AdManagerAdRequest.Builder()
        val settingsApplied = applyRequestSettings(baseRequest, now.toString(), slug, contentUrl)

        val request = settingsApplied.withDefaults()

        // The success callback sends into this same channel, and the failure listener closes it.
        val loader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> onNativeAdLoaded(this@callbackFlow, ad) }
            .withAdListener(AdFailureListener(this))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        loader.loadAd(request.build())

        // Keeps the producer alive until the channel is closed or the collector cancels. A
        // successful load only sends and never closes, so it stays open after emitting.
        awaitClose()
    }

    private fun onNativeAdLoaded(channel: SendChannel<DcNativeAd>, ad: NativeAd) {
        // The result of trySend is ignored, so an ad that arrives after the channel has closed is
        // dropped.
        channel.trySend(
            DcNativeAd(ad)
        )
    }

    interface Factory {
        fun create2(context: Context, category: Category?): NativeAdRepository
    }
}
