package it.jalvatia.android.analytics.criteo

/**
 * Contract for loading Criteo ads.
 *
 * [AD] represents the ad object that must be enriched with bid before rendering
 */
interface CriteoAdLoader {

  /**
   * Each request carries only the ad unit id its own type needs, and CriteoSdkAdapter maps every
   * subclass to a matching Criteo AdUnit.
   */
  sealed class AdRequest {
    data class Banner(val adUnit: String) : AdRequest()
    data class Interstitial(val adUnit: String) : AdRequest()
  }

  /**
   * Loads bid for the provided ad unit and enriches the ad object before render.
   *
   * @param contentUrl URL of the content where the ad is displayed
   * @param ad ad object to enrich with bid before rendering
   * @param callback called once bid enrichment completes
   */
  fun <AD> loadAd(
    request: AdRequest,
    ad: AD,
    contentUrl: String,
    callback: (AD) -> Unit
  )

}
