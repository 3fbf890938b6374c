/*
 * Fetches the install referrer unless the status already records it as sent.
 */
package it.jalvatia.android.analytics.install.installreferrer

import android.content.Context
import it.jalvatia.android.data.local.preference.PreferenceStore

internal class InstallReferrerManager(
    private val preferences: PreferenceStore,
    private val referrerStatus: ReferrerStatus = PreferenceReferrerStatus(preferences),
    private val referrerSource: ReferrerFetcher = InstallReferrerFetcher()
) {

    private fun requestReferrer(
        context: Context,
        callback: (String) -> Unit
    ) {
        referrerSource.fetchReferrer(context) { referrer ->
            callback(referrer)
            // The flag is set only after the callback returns. A non-OK response or a throwing
            // callback leaves it clear, so the next start fetches again.
            referrerStatus.markSent()
        }
    }

    fun start(context: Context, callback: (String) -> Unit) {
        if (referrerStatus.isSent()) return

        requestReferrer(context, callback)
    }
}
