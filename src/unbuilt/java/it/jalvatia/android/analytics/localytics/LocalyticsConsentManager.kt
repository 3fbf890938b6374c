/*
 * Turns consent changes into Localytics setup. The SDK is integrated once, uploads are paused or
 * resumed, and the opt-out flag follows the profiling purpose. The tracker reads this state
 * through isEnabled and isOptedOut.
 */
package it.jalvatia.android.analytics.localytics

import android.app.Application
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isDenied

class LocalyticsConsentManager(
    private val application: Application,
    private val tracker: LocalyticsSettings,
    private val loggingEnabled: Boolean = false
) : ConsentObserver {

    private var initialized = false
    private var optedOut = false

    private fun initializeLocalytics() {
        tracker.autoIntegrate(application)
        tracker.enableLocationMonitoring()
        tracker.setLoggingEnabled(loggingEnabled)
    }

    /**
     * Runs under the instance lock, so concurrent callers integrate only once.
     */
    private fun initializeOnce() = synchronized(this) {
        if (!initialized) {
            initialized = true
            initializeLocalytics()
        }
    }

    private fun applyConsent(settings: LocalyticsSettings) {
        // On first use, uploads are paused before integration so nothing is sent before the
        // opt-out flag is applied.
        if (!initialized) {
            settings.pauseDataUploading(true)
            initializeOnce()
        }
        settings.setPrivacyOptedOut(optedOut)
    }

    override fun onConsentChanged(required: Boolean, purposes: Map<ConsentPurpose, Boolean?>) {
        if (purposes hasValue ConsentPurpose.PROFILING) {
            optedOut = purposes isDenied ConsentPurpose.PROFILING
            applyConsent(tracker)
            tracker.pauseDataUploading(false)
        } else {
            // Without a profiling value the user counts as opted out and uploads stay paused, but
            // the SDK is still initialized.
            optedOut = true
            tracker.pauseDataUploading(true)
        }
        initializeOnce()
    }

    fun isOptedOut(): Boolean = optedOut

    override fun isEnabled(): Boolean = initialized
}
