/*
 * Keeps the current campaign attribution as two read-only globals: the query passed through
 * CategoryFilter.urlEncode and its utm_source value, which defaults to "direct". Both update entry
 * points reset first, so an empty or missing query restores the defaults instead of keeping stale
 * values.
 */
package it.jalvatia.android.analytics.install

import android.net.Uri
import it.jalvatia.android.data.remote.CategoryFilter

object UtmCampaignTracker {

    @JvmStatic
    var referrer = ""
        private set
    @JvmStatic
    var utmSource = "direct"
        private set

    private fun extractUtmSource(query: String): String = parseQuery(query)["utm_source"] ?: "direct"

    /**
     * Splits on "&" and then "="; a key without "=" maps to "", and for a repeated key the last
     * pair wins, so "utm_source=a&utm_source=b" yields b.
     */
    private fun parseQuery(query: String): Map<String, String> = query.takeIf { it.isNotEmpty() }
        ?.let {
            it.split("&")
                .map { value -> value.split("=") }
                .associate { pair ->
                    if (pair.size == 1) pair[0] to ""
                    else pair[0] to pair[1]
                }
        }
        .orEmpty()

    private fun storeReferrer(query: String) {
        referrer = CategoryFilter.urlEncode(query)
        utmSource = extractUtmSource(query)
    }

    private fun reset() {
        utmSource = "direct"
        referrer = ""
    }

    fun update(query: String) {
        reset()
        if (query.isEmpty()) return

        storeReferrer(query)
    }

    fun updateFromUri(uri: Uri?) {
        reset()
        val query = uri?.encodedQuery ?: return
        if (query.isEmpty()) return

        storeReferrer(query)
    }
}
