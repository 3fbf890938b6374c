/*
 * Hands out one FacebookAnalytics per instance, created on the first get() from the application,
 * settings and config and reused afterwards.
 */
package it.jalvatia.android.sdk.domain.getter

import android.app.Application
import android.content.Context
import it.jalvatia.android.analytics.facebook.FacebookAnalytics
import it.jalvatia.android.analytics.facebook.FacebookConfig
import it.jalvatia.android.analytics.facebook.FacebookSettings

class LazyFacebookProvider(
    private val context: Context,
    private val settings: FacebookSettings,
    private val config: FacebookConfig,
): FacebookProviderSupplier {

    private val providerLazy by lazy { createProvider() }

    private fun createProvider(): FacebookAnalytics {
        // Requires an Application context; otherwise the cast throws ClassCastException before the
        // lazy value is set.
        return FacebookAnalytics(context as Application, settings, config)
    }

    private fun getProvider(): FacebookAnalytics {
        return providerLazy
    }

    override fun get(): FacebookAnalytics {
        return getProvider()
    }
}
