package it.jalvatia.android.utils.gdpr

/**
 * A third-party SDK that follows the user's consent: granted is the privacy-policy acceptance,
 * consents the per-purpose grants.
 */
interface ConsentObserver {
    fun onConsentChanged(granted: Boolean, consents: Map<ConsentPurpose, Boolean>)
}
