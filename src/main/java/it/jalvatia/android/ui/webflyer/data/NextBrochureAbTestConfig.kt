/*
 * Reads the next-brochure A/B test entry from remote config as a JSON string and parses it with
 * Gson into NextBrochureABTestData. An empty string, or any exception while reading or parsing,
 * yields an instance whose fields are all null.
 */
package it.jalvatia.android.ui.webflyer.data

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

internal class NextBrochureAbTestConfig(private val remoteConfigSource: RemoteConfigSource): RemoteConfigProvider<NextBrochureABTestData>() {
    override fun defaultValues(): Map<String, NextBrochureABTestData> = mapOf(ab_test_key to NextBrochureABTestData())

    override fun getConfig(): NextBrochureABTestData = try {
        val config = remoteConfigSource.getRemoteConfig().getString(ab_test_key)
        if (config.isEmpty())
            NextBrochureABTestData()
        else
            Gson().fromJson(config, NextBrochureABTestData::class.java)
    } catch (e: Exception) {
        // The default map always holds ab_test_key, so this returns that all-null default, and the
        // elvis fallback is not reached with the map as written.
        defaultValues()[ab_test_key] ?: NextBrochureABTestData()
    }

    private companion object {
        private const val ab_test_key = "next_brochure_button_abtest"
    }
}
