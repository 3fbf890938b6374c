/*
 * Wraps the supplier's result in a new LocalyticsTracker on each get(), exposed as
 * AnalyticsProvider2; with LazyLocalyticsProvider, every tracker shares one consent manager.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import it.jalvatia.android.analytics.localytics.LocalyticsTracker
import it.jalvatia.android.sdk.domain.getter.LocalyticsProviderSupplier

internal class LocalyticsProviderAdapter(
    private val providerGetter: LocalyticsProviderSupplier
): LocalyticsProviderFactory {

    override fun get(): AnalyticsProvider2 {
        return LocalyticsTracker(providerGetter.get())
    }
}
