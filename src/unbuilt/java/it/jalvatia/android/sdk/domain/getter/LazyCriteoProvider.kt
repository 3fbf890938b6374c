/*
 * Hands out one CriteoConsentInitializer per instance, built from the application, settings and
 * config on the first get() and reused by every later call.
 */
package it.jalvatia.android.sdk.domain.getter

import android.app.Application
import android.content.Context
import it.jalvatia.android.analytics.criteo.CriteoConfig
import it.jalvatia.android.analytics.criteo.CriteoConsentInitializer
import it.jalvatia.android.analytics.criteo.CriteoSettings

class LazyCriteoProvider(
    private val context: Context,
    private val settings: CriteoSettings,
    private val config: CriteoConfig,
): CriteoProviderSupplier {

    private val providerLazy by lazy { createProvider() }

    private fun createProvider(): CriteoConsentInitializer {
        // Needs an Application context; any other Context throws ClassCastException here.
        return CriteoConsentInitializer(context as Application, settings, config)
    }

    private fun getProvider(): CriteoConsentInitializer {
        return providerLazy
    }

    override fun get(): CriteoConsentInitializer {
        return getProvider()
    }
}
