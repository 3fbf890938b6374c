package it.jalvatia.android.utils.gdpr

import it.jalvatia.android.analytics.AnalyticsTracker

/**
 * The consent the user gave, kept in memory and pushed to every registered observer.
 */
interface GdprConsent {
    fun setAnalyticsTracker(tracker: AnalyticsTracker)
    fun addListeners(vararg newListeners: ConsentObserver): GdprConsent
    fun hasConsent(purpose: ConsentPurpose): Boolean
    fun initialize(onInitialized: () -> Unit, onChanged: () -> Unit)
    fun onDestroy()
}
