package it.jalvatia.android.analytics.criteo

import it.jalvatia.android.analytics.criteo.CriteoAdLoader.AdRequest
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprConsent

/**
 * Decorator that gates Criteo ad and bid loading behind the
 * [ConsentPurpose.PROFILING] consent and the remote Criteo toggle.
 *
 * If the consent is not granted or Criteo is disabled, the wrapped
 * [CriteoSettings.loadAd] is never invoked, so no bid is requested and the ad
 * is passed to the callback untouched. Otherwise the call is delegated to the
 * wrapped [CriteoSettings].
 *
 * @property engageSdk Wrapped [CriteoSettings] that performs the actual ad/bid loading.
 * @property consentManager Provider of the corresponding consent.
 * @property criteoToggle Provider of the remote flag for criteo enablement.
 */
class PrivacyGatedAdLoader(
  private val engageSdk: CriteoSettings,
  private val consentManager: GdprConsent,
  private val criteoToggle: CriteoConfig
) : CriteoAdLoader {

  /**
   * Passes [ad] unchanged to [callback], without requesting a bid, when
   * [ConsentPurpose.PROFILING] consent is not granted or Criteo is disabled.
   */
  override fun <AD> loadAd(
    request: AdRequest, ad: AD, contentUrl: String, callback: (AD) -> Unit
  ) {
    // Both checks run on every call, so a consent revocation or a remote toggle change applies to
    // the next request. The toggle is read only when consent is granted.
    if (consentManager.isGranted(ConsentPurpose.PROFILING) && criteoToggle.isEnabled()) {
      engageSdk.loadAd(request, contentUrl, ad, callback)
    } else {
      // The callback still runs on this path, so callers render the ad even when no bid is
      // requested.
      callback(ad)
    }
  }
}
