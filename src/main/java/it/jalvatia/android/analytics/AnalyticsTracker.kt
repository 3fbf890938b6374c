package it.jalvatia.android.analytics

import it.jalvatia.android.utils.gdpr.ConsentPurpose

/**
 * Follows the per-purpose consents for the app's own analytics.
 */
interface AnalyticsTracker {
    fun onConsentChanged(consent: Map<ConsentPurpose, Boolean>)
}
