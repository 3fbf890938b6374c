/*
 * Wraps whatever the supplier returns in a new FacebookEventTracker on each get(); with
 * LazyFacebookProvider, every tracker shares one FacebookAnalytics.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import it.jalvatia.android.analytics.facebook.FacebookEventTracker
import it.jalvatia.android.sdk.domain.getter.FacebookProviderSupplier

internal class FacebookProviderAdapter(
    private val providerGetter: FacebookProviderSupplier
): FacebookTrackerFactory {

    override fun get(): AnalyticsAdapter {
        return FacebookEventTracker(providerGetter.get())
    }
}
