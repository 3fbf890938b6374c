/*
 * Adapts a PreferenceStore to the ConsentStore interface, forwarding clearing and consent lookup.
 */
package it.jalvatia.android.cmp.wrapper

import it.jalvatia.android.data.local.preference.PreferenceStore

class ConsentPreferencesWrapper(private val store: PreferenceStore) : ConsentStore {
    override fun clear() {
        store.clear()
    }

    override fun hasConsent(): Boolean = store.hasConsent
}
