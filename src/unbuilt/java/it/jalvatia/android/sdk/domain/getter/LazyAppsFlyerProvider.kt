/*
 * Hands out one AppsFlyerConsentController per instance, built on the first get() call and
 * returned on every later one.
 */
package it.jalvatia.android.sdk.domain.getter

import android.app.Application
import android.content.Context
import com.melretec.location.country.resources.CountryResources
import it.jalvatia.android.analytics.appsflyer.AppsFlyerConsentController
import it.jalvatia.android.analytics.appsflyer.AppsFlyerSettings

class LazyAppsFlyerProvider(
    private val context: Context,
    private val settings: AppsFlyerSettings,
    private val countryResources: CountryResources
): AppsFlyerProviderSupplier {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build one controller; if
     * construction throws, the next get() tries again.
     */
    private val providerLazy by lazy { createProvider() }

    private fun createProvider(): AppsFlyerConsentController {
        // Throws ClassCastException unless the context is an Application.
        return AppsFlyerConsentController(context as Application, settings, countryResources)
    }

    private fun getProvider(): AppsFlyerConsentController {
        return providerLazy
    }

    override fun get(): AppsFlyerConsentController {
        return getProvider()
    }
}
