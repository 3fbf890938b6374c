/*
 * Passes one consent state to each listener in the set, in iteration order.
 */
package it.jalvatia.android.utils.gdpr

internal object GdprListenerNotifier {
    fun notifyListeners(
        listeners: Set<ConsentObserver>,
        privacyPolicy: Boolean,
        consents: Map<ConsentPurpose, Boolean>
    ) {
        listeners.forEach { it.onConsentChanged(privacyPolicy, consents) }
    }
}
