/*
 * Keeps a consent state for the profiling purpose and asks the viewability tracker for a new
 * client id only when that state flips between GRANTED and DENIED.
 */
package it.jalvatia.android.analytics

import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted
import it.jalvatia.android.utils.viewability.ViewabilityTracker

class ConsentTrackingController(
    private val viewabilityTracker: ViewabilityTracker,
    private var consentState: ConsentState
) : AnalyticsTracker {

    private fun revokeConsent() {
        consentState = when (consentState) {
            // Leaving UNKNOWN or START never refreshes, so a first decision does not change the
            // client id.
            ConsentState.DENIED, ConsentState.UNKNOWN, ConsentState.START -> ConsentState.DENIED
            ConsentState.GRANTED -> ConsentState.DENIED.also { refreshViewability() }
        }
    }

    private fun grantConsent() {
        consentState = when (consentState) {
            ConsentState.DENIED -> ConsentState.GRANTED.also {
                refreshViewability()
            }
            ConsentState.UNKNOWN, ConsentState.START, ConsentState.GRANTED -> ConsentState.GRANTED
        }
    }

    private fun refreshViewability() {
        viewabilityTracker.refreshClientId()
    }

    override fun onConsentChanged(consent: Map<ConsentPurpose, Boolean>) {
        if (consent.hasValue(ConsentPurpose.PROFILING)) {
            if (consent.isGranted(ConsentPurpose.PROFILING)) {
                grantConsent()
            } else {
                revokeConsent()
            }
        } else {
            // A consent map without a profiling entry resets to START, from which the next grant
            // or revoke does not refresh.
            consentState = ConsentState.START
        }
    }
}
