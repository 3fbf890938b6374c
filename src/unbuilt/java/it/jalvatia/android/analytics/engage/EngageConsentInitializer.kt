package it.jalvatia.android.analytics.engage

import android.content.Context
import com.melretec.location.country.factory.CountryRegistry
import it.jalvatia.android.advertisingid.domain.AdvertisingIdRepository
import it.jalvatia.android.analytics.shopfullyid.IdScope
import it.jalvatia.android.analytics.shopfullyid.CountryPrefixedIdResolver
import it.jalvatia.android.analytics.shopfullyid.domain.NeverEnabledIdPolicy
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.sdk.domain.getter.DomainGetterImpl
import it.jalvatia.android.utils.connection.ConnectionHelper
import it.jalvatia.android.utils.connection.NetworkTypeDetector
import it.jalvatia.android.utils.deviceinfo.domain.SdkVersionProvider
import it.jalvatia.android.utils.deviceinfo.domain.SimCarrierInfoProvider
import it.jalvatia.android.utils.enviroment.EnvironmentProvider
import it.jalvatia.android.utils.enviroment.EnvironmentProviderImpl
import it.jalvatia.android.utils.enviroment.domain.TelephonyManagerProvider
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.isGranted
import it.evsaria.android.R

/**
 * Bootstrap and gate of the Engage SDK (Plot) based on privacy
 * consent. User data (customer ID, advertising id, profile) are set
 * ONLY if [ConsentPurpose.PROFILING] consent is granted and revoked again on
 * revocation.
 *
 * Initialization is performed on the first [onConsentChanged] event and applied to the active
 * [EngageSdk] (used as abstraction of the Engage SDK).
 *
 * The customer id is scoped through [scopedIdProvider] before being passed to Engage.
 */
class EngageConsentInitializer internal constructor(
  private val context: Context,
  private val countryFactory: CountryRegistry,
  private val sdkDataGetter: DomainGetter = DomainGetterImpl(),
  private val advertisingIdProvider: AdvertisingIdRepository,
  private val environmentProvider: EnvironmentProvider = EnvironmentProviderImpl(
    ConnectionHelper(context),
    SimCarrierInfoProvider(TelephonyManagerProvider(context)),
    SdkVersionProvider(),
    NetworkTypeDetector(context),
  ),
  private val engageSdk: EngageSdk = EngageSdkAdapter(context),
  private val scopedIdProvider: IdScope = CountryPrefixedIdResolver(
    NeverEnabledIdPolicy(),
    countryFactory,
  ),
  private var initialized: Boolean = false,
  private var consentGranted: Boolean = false,
) : ConsentObserver {

  /**
   * True only after init and configure have both completed without throwing.
   */
  override fun isEnabled(): Boolean = initialized

  /**
   * Scopes the customer id through [scopedIdProvider] and applies it,
   * or reverts to the "denied" value if the user hasn't given the relative consent.
   */
  private fun applyCustomerId(customerId: String?) {
    // Consent is checked first. Without it, any call sets "denied" and ignores customerId.
    if (consentGranted) {
      // With consent, a null or empty id keeps the previously set customer id.
      if (!customerId.isNullOrEmpty()) {
        val scopedCustomerId = scopedIdProvider.scopeId(customerId)
        engageSdk.setCustomerId(scopedCustomerId)
      }
    } else {
      engageSdk.setCustomerId("denied")
    }
  }

  /**
   * One-time Engage configuration: initial profile attributes, notification
   * channel/icon, device (advertising id) and customer id.
   *
   * Invoked only after [EngageSdk.init].
   */
  private fun configure() {
    // Plot: set default profile attributes
    applyCustomerId(sdkDataGetter.get().domain)
    advertisingIdProvider.load()
    engageSdk.setPushCampaignEnabled(true)
    engageSdk.setCommercialNotificationsChannelName(R.string.marketplace_name)
    engageSdk.setNotificationIcon(R.drawable.icon_push_notification)
    engageSdk.setProfileAttribute(context.getString(R.string.plot_app_version_key), environmentProvider.environment())
  }

  /**
   * Applies the granted consent to the SDK: unlocks profiling and then
   * sets the customer id and the advertising id
   */
  private fun grantConsent() {
    consentGranted = true
    // Profiling is unlocked before the customer id and advertising id are applied.
    engageSdk.updatePrivacy(true)
    applyCustomerId(sdkDataGetter.get().domain)
    advertisingIdProvider.load()
  }

  /**
   * Reverts the granted consent: closes profiling and replaces the customer
   * id with "denied".
   */
  private fun revokeConsent() {
    consentGranted = false
    engageSdk.updatePrivacy(false)
    // Set even if no customer id was applied before, so Engage never keeps a scoped id after
    // revocation.
    engageSdk.setCustomerId("denied")
  }

  /**
   * Single entry point of the observer: first initializes and configures
   * Engage (once), then grants or revokes the consent based on
   * [ConsentPurpose.PROFILING].
   */
  override fun onConsentChanged(
    granted: Boolean,
    consents: Map<ConsentPurpose, Boolean?>
  ) {
   // Runs before the consent branch. With the default consentGranted of false, configure first
   // applies "denied", and grantConsent then replaces it on the same event.
   initializeOnce()

   // Every event reapplies the consent state, so the customer id is set again even when consent
   // has not changed.
   if (consents.isGranted(ConsentPurpose.PROFILING)) {
     grantConsent()
   } else {
     revokeConsent()
   }
  }

  /** Init and basic configuration are performed exactly once, even on multiple
   * consent updates. */
  @Synchronized
  fun initializeOnce() {
    // initialized is set last, so if init or configure throws, the next event retries the whole
    // setup.
    if (initialized) return
    engageSdk.init()
    configure()
    initialized = true
  }


  /**
   * Gated public hook to update the customer id once consent has been resolved.
   * Re-applies the current consent state so a late call can never override a denial.
   */
  internal fun setCustomerId(customerId: String?) {
    applyCustomerId(customerId)
  }

  companion object
}
