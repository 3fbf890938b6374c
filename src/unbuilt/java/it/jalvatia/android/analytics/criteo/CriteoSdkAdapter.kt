package it.jalvatia.android.analytics.criteo

import android.app.Application
import com.criteo.publisher.Bid
import com.criteo.publisher.Criteo
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.melretec.common.remoteconfig.RemoteConfigProvider
import it.jalvatia.android.analytics.criteo.CriteoAdLoader.AdRequest
import it.jalvatia.android.analytics.criteo.domain.CriteoPublisherIdProvider
import it.jalvatia.android.utils.ext.ignore
import it.jalvatia.android.utils.remoteconfig.AdvBannerRemoteConfigData
import it.jalvatia.android.utils.remoteconfig.InterstitialRemoteConfigData
import timber.log.Timber

/**
 * [CriteoSettings] implementation that adapts the Criteo Mobile SDK.
 *
 * Configures two ad units — a 320x50 banner and an interstitial — using the
 * Publisher ID and ad unit IDs supplied by the providers, and attaches Criteo
 * bids to the ad objects requested through [AdRequest].
 */
class CriteoSdkAdapter(
  private val remoteConfig: RemoteConfigProvider<AdvBannerRemoteConfigData>,
  private val interstitialConfig: RemoteConfigProvider<InterstitialRemoteConfigData>,
  private val adUnitProvider: CriteoPublisherIdProvider
) : CriteoSettings {

  /**
   * Builds the list of ad units registered with the Criteo SDK.
   *
   * Banner and interstitial ad unit IDs are read from the remote config
   * providers when this is called, i.e. on [init].
   */
  private fun buildAdUnits(): List<AdUnit> {
    // These ids come from remote config and are registered once at init. Ad units built in loadAd
    // use the ids carried by each request instead.
    return listOf(
      BannerAdUnit(
        remoteConfig.get().dfpAdunitViewerBanner, AdSize(BANNER_WIDTH, BANNER_HEIGHT)
      ),
      InterstitialAdUnit(interstitialConfig.get().dfpAdunitFlyerPremium)
    )
  }

  /**
   * Loads a Criteo bid for [unit] and enriches [ad] with it before passing it
   * to [callback] for rendering. On failure [ad] is passed to [callback] as is.
   *
   * @param contentUrl URL of the content where the ad is displayed
   */
  private fun <AD> loadBid(unit: AdUnit, contentUrl: String, ad: AD, callback: (AD) -> Unit) {
    // Exceptions while requesting the bid are swallowed and the ad is passed on without a bid, so
    // the callback still runs.
    try {
      Timber.a("Criteo loadBid for AdUnit=$unit")
      val contextData = ContextData()
      // The page URL is sent to Criteo as contextual data under the content.url key.
      contextData[CRITEO_CONTENT_URL_KEY] = contentUrl
      Criteo.getInstance().loadBid(unit, contextData) { bid -> enrichWithBid(unit, ad, callback, bid) }
    } catch (e: Exception) {
      ignore(e)
      callback(ad)
    }
  }


  /**
   * Runs when Criteo answers the bid request. A null bid leaves the ad unenriched, and the
   * callback runs in both cases.
   */
  private fun <AD> enrichWithBid(unit: AdUnit, ad: AD, callback: (AD) -> Unit, bid: Bid?) {
    Timber.a("Criteo bid is = $bid")
    if (bid != null) {
      Timber.a("Criteo enrichAdObjectWithBid AdUnit=$unit")
      // The bid is attached to this same ad instance, which is then handed to the callback.
      Criteo.getInstance().enrichAdObjectWithBid(ad, bid)
    }
    callback(ad)
  }

  /**
   * Maps a [AdRequest] to the corresponding Criteo `AdUnit`.
   *
   * Each request type carries only the ad unit id it needs, avoiding null checks.
   * New request types must be registered here to be served.
   */
  private fun AdRequest.toAdUnit(): AdUnit = when (this) {
    is AdRequest.Banner -> BannerAdUnit(
      adUnit,
      AdSize(BANNER_WIDTH, BANNER_HEIGHT)
    )

    is AdRequest.Interstitial -> InterstitialAdUnit(adUnit)
  }

  override fun init(application: Application) {
    try {
      Timber.a("Criteo Init...")
      // The publisher id and ad unit ids are read only here, so later remote config changes do not
      // re-register ad units.
      val builder = Criteo.Builder(application, adUnitProvider.get())
        .adUnits(buildAdUnits())
        .debugLogsEnabled(false)
      builder.init()
    } catch (e: Exception) {
      // Initialization failures are swallowed so the caller is not interrupted.
      ignore(e)
    }
  }

  /**
   * @param contentUrl URL of the content where the ad is displayed
   */
  override fun <AD> loadAd(
    request: AdRequest, contentUrl: String, ad: AD, callback: (AD) -> Unit
  ) {
    loadBid(request.toAdUnit(), contentUrl, ad, callback)
  }

  companion object {
    // Standard mobile banner size in dp, only used for the banner ad unit.
    private const val BANNER_WIDTH = 320
    private const val BANNER_HEIGHT = 50

    /**
     * Context data key under which the page URL goes with each bid request.
     */
    private const val CRITEO_CONTENT_URL_KEY = "content.url"
  }
}
