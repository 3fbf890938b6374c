/*
 * Sets up the tracker, then fills the tracker adapter with analytics providers. initialize first
 * runs the injected TrackerInitializer, then fetches the adapter from TrackerAdapterGetter and
 * registers nine providers in a fixed order. Seven are obtained from their factories at call time;
 * the analytics and tracking providers are passed in ready-made.
 */
package it.jalvatia.android.sdk.domain.initializer

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import it.jalvatia.android.sdk.domain.getter.adapter.AdWordsProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AdapterProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AppsFlyerProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.EngageProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FacebookTrackerFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FirebaseProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.LocalyticsProviderFactory
import it.jalvatia.android.sdk.domain.getter.TrackerAdapterGetter

internal class TrackingDataInitializerImpl(
        private val localyticsProviderFactory: LocalyticsProviderFactory,
        private val facebookTrackerFactory: FacebookTrackerFactory,
        private val appsFlyerProviderFactory: AppsFlyerProviderFactory,
        private val adapterFactory: AdapterProviderFactory,
        private val firebaseProviderFactory: FirebaseProviderFactory,
        private val engageProviderFactory: EngageProviderFactory,
        private val analyticsProvider: AnalyticsProvider,
        private val adWordsProviderFactory: AdWordsProviderFactory,
        private val trackerInitializer: TrackerInitializer,
        private val trackingProvider: TrackingProvider,
        private val trackerAdapterProvider: TrackerAdapterGetter
): SdkPushInitializer {

    override fun initialize() {
        // Runs before the adapter is fetched, so the tracker singleton is initialized before any
        // provider is registered.
        trackerInitializer.initialize()

        val trackerAdapter = trackerAdapterProvider.get()
        // Each factory's get runs here, once per initialize call; calling initialize a second time
        // repeats every addProvider call below.
        trackerAdapter.addProvider(localyticsProviderFactory.get())
        trackerAdapter.addProvider(facebookTrackerFactory.get())
        trackerAdapter.addProvider(appsFlyerProviderFactory.get())
        trackerAdapter.addProvider(adapterFactory.get())
        trackerAdapter.addProvider(firebaseProviderFactory.get())
        trackerAdapter.addProvider(analyticsProvider)
        trackerAdapter.addProvider(adWordsProviderFactory.get())
        trackerAdapter.addProvider(engageProviderFactory.get())
        trackerAdapter.addProvider(trackingProvider)
    }
}
