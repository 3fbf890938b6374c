/*
 * Hands out one LocalyticsConsentManager per instance, created on the first get() from the
 * application and settings, then reused.
 */
package it.jalvatia.android.sdk.domain.getter

import android.app.Application
import android.content.Context
import it.jalvatia.android.analytics.localytics.LocalyticsConsentManager
import it.jalvatia.android.analytics.localytics.LocalyticsSettings

class LazyLocalyticsProvider(
    private val context: Context,
    private val settings: LocalyticsSettings,
): LocalyticsProviderSupplier {

    /**
     * The synchronized lazy means concurrent first calls share one manager.
     */
    private val providerLazy by lazy { createProvider() }

    private fun createProvider(): LocalyticsConsentManager {
        // The context must be an Application, or the cast throws.
        return LocalyticsConsentManager(context as Application, settings)
    }

    private fun getProvider(): LocalyticsConsentManager {
        return providerLazy
    }

    override fun get(): LocalyticsConsentManager {
        return getProvider()
    }
}
