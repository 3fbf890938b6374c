package it.jalvatia.android.analytics.criteo

import android.app.Application
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted

/**
 * Lazily initializes the Criteo SDK ([CriteoSettings]) only once privacy consent
 * is granted and the remote Criteo toggle is enabled.
 *
 * Listens to [ConsentObserver] and, the first time [ConsentPurpose.PROFILING] is granted,
 * bootstraps the SDK. Further consent changes are ignored due to [initialized] flag,
 * guaranteeing a single initialization with the application context.
 *
 * @property application Application context required by the Criteo SDK.
 * @property engageSdk Criteo SDK abstraction that performs the actual initialization.
 * @property criteoToggle Provider of the remote flag for criteo enablement.
 * @property initialized Whether the SDK has already been initialized.
 */

class CriteoConsentInitializer(
  private val application: Application,
  private val engageSdk: CriteoSettings,
  private val criteoToggle: CriteoConfig
) : ConsentObserver {

  /**
   * Read and written only inside the synchronized block in initializeIfConsented.
   */
  private var initialized: Boolean = false

  // Value of [initialized] taken at construction time
  private val enabled: Boolean = initialized

  override fun isEnabled(): Boolean = enabled

  private fun initializeIfConsented() {
    synchronized(this) {
      // With the toggle off, initialized stays false, so a later PROFILING grant tries again.
      if (initialized || !criteoToggle.isEnabled()) return
      // Set before init, so a failure thrown by init is never retried.
      initialized = true
      engageSdk.init(application)
    }
  }

  override fun onConsentChanged(
    granted: Boolean,
    consents: Map<ConsentPurpose, Boolean?>
  ) {
    // Only an explicit PROFILING grant triggers init. A later revocation does not undo the SDK
    // setup.
    if (consents.hasValue(ConsentPurpose.PROFILING) && consents.isGranted(ConsentPurpose.PROFILING)) {
      initializeIfConsented() // Criteo will be initialized only if PROFILING consent is granted
    }
  }
}
