/*
 * Wraps whatever the supplier returns in a new AppsFlyerTracker on each get(); with
 * LazyAppsFlyerProvider, every tracker shares one controller.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import it.jalvatia.android.analytics.appsflyer.AppsFlyerTracker
import it.jalvatia.android.sdk.domain.getter.AppsFlyerProviderSupplier

internal class AppsFlyerProviderAdapter(
    private val providerGetter: AppsFlyerProviderSupplier
): AppsFlyerProviderFactory {

    override fun get(): AnalyticsProvider {
        return AppsFlyerTracker(providerGetter.get())
    }
}
