/*
 * Backs the referrer-sent flag with PreferenceStore, forwarding both the write and the read to it.
 */
package it.jalvatia.android.analytics.install.installreferrer

import it.jalvatia.android.data.local.preference.PreferenceStore

internal class PreferenceReferrerStatus(private val preferences: PreferenceStore) : ReferrerStatus {
    override fun markSent() {
        preferences.markSent()
    }

    override fun isSent(): Boolean = preferences.isSent()
}
