/*
 * Declares how Hilt builds each start-up helper, mostly by handing the application context or
 * other injected types to one implementation class. Only the A/B testing tracker and the GDPR
 * consent are scoped to the singleton component. Every other method runs again on each injection
 * and returns a new object. Some bindings feed others: the preferences getter goes into the
 * preferences initializer, the cancellable work into the GDPR consent (which goes into the
 * lifecycle observer), and the tracker initializer into the push initializer. DvcConfig,
 * DvcDevice, DvcListener, PositionProvider, CountryLocator, Tracker and GdprManager come from
 * elsewhere in the graph, as do most of the tracker factories.
 */
package it.jalvatia.android.sdk.di

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.work.WorkManager
import com.melretec.location.country.CountryLocator
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcDevice
import com.melretec.sftracker.dvc.DvcListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import it.jalvatia.android.lifecycleobserver.AppLifecycleObserver
import it.jalvatia.android.sdk.domain.SdkDomainProvider
import it.jalvatia.android.sdk.domain.WebViewDirectoryConfigurator
import it.jalvatia.android.sdk.domain.getter.ContextPreferencesGetter
import it.jalvatia.android.sdk.domain.getter.PreferencesGetter
import it.jalvatia.android.sdk.domain.getter.TrackerAdapterGetter
import it.jalvatia.android.sdk.domain.getter.adapter.AdWordsProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AdapterProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AppsFlyerProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.EngageProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FacebookTrackerFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FirebaseProviderAdapter
import it.jalvatia.android.sdk.domain.getter.adapter.FirebaseProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.LocalyticsProviderFactory
import it.jalvatia.android.sdk.domain.initializer.PositionInitializer
import it.jalvatia.android.sdk.domain.initializer.PositionInitializerImpl
import it.jalvatia.android.sdk.domain.initializer.PreferencesInitializer
import it.jalvatia.android.sdk.domain.initializer.PreferencesInitializerImpl
import it.jalvatia.android.sdk.domain.initializer.PushInitializer
import it.jalvatia.android.sdk.domain.initializer.PushInitializerImpl
import it.jalvatia.android.sdk.domain.initializer.SdkPushInitializer
import it.jalvatia.android.sdk.domain.initializer.TrackerInitializer
import it.jalvatia.android.sdk.domain.initializer.TrackerInitializerImpl
import it.jalvatia.android.sdk.domain.initializer.TrackingDataInitializerImpl
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider
import it.jalvatia.android.utils.abtesting.firebaseanalytics.FirebaseAnalyticsTracker
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.gdpr.GdprConsentManager
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.timber.domain.TimberLogger
import it.jalvatia.android.utils.worker.domain.CancellableWork
import it.jalvatia.android.utils.worker.domain.WorkManagerRepository
import javax.inject.Singleton

/**
 * Binds the start-up steps DCApplication injects as dagger.Lazy, and what they are built from.
 */
@Module
@InstallIn(SingletonComponent::class)
class InitializerModule {

    @Provides
    fun provideTimberLogger(): TimberLogger = TimberLogger()

    /**
     * Bound here and consumed by the preferences initializer below, which therefore receives its
     * own ContextPreferencesGetter.
     */
    @Provides
    fun providePreferencesGetter(@ApplicationContext context: Context): PreferencesGetter =
        ContextPreferencesGetter(context)

    /**
     * Settings start-up reads through the PreferencesGetter bound just above.
     */
    @Provides
    fun providePreferencesInitializer(
        @ApplicationContext context: Context,
        preferencesGetter: PreferencesGetter
    ): PreferencesInitializer = PreferencesInitializerImpl(context, preferencesGetter)

    /**
     * The three DVC types are not provided in this module. The initializer built here is also what
     * the push initializer below receives, as a separate instance per request.
     */
    @Provides
    fun provideTrackerInitializer(
        dvcConfig: DvcConfig,
        dvcDevice: DvcDevice,
        dvcListener: DvcListener
    ): TrackerInitializer = TrackerInitializerImpl(dvcConfig, dvcDevice, dvcListener)

    /**
     * Needs only the application context.
     */
    @Provides
    fun provideSdkDomainProvider(@ApplicationContext context: Context): SdkDomainProvider =
        WebViewDirectoryConfigurator(context)

    /**
     * WorkManager.getInstance(context) returns the process-wide WorkManager, so each new
     * WorkManagerRepository still schedules on the same WorkManager. WorkManager must be
     * initialized before this runs.
     */
    @Provides
    fun provideCancellableWork(@ApplicationContext context: Context): CancellableWork =
        WorkManagerRepository(WorkManager.getInstance(context))

    /**
     * Push setup gets only the application context.
     */
    @Provides
    fun providePushInitializer(@ApplicationContext context: Context): PushInitializer =
        PushInitializerImpl(context)

    @Provides
    @Singleton
    fun provideAbTestingProvider(@ApplicationContext context: Context): AbTestingProvider =
        FirebaseAnalyticsTracker(context)

    /**
     * Position start-up depends on the position provider and the country locator, both supplied by
     * other bindings.
     */
    @Provides
    fun providePositionInitializer(positionProvider: PositionProvider, countryLocator: CountryLocator): PositionInitializer =
        PositionInitializerImpl(positionProvider, countryLocator)

    /**
     * As a singleton, the consent manager keeps the CancellableWork it got when it was first
     * created, even though that binding itself is unscoped. GdprManager comes from elsewhere.
     */
    @Provides
    @Singleton
    fun provideGdprConsent(requester: CancellableWork, db: GdprManager): GdprConsent =
        GdprConsentManager(requester, db)

    /**
     * Any injection of the plain LifecycleObserver type receives an AppLifecycleObserver, built
     * over the shared GdprConsent and the graph's Tracker.
     */
    @Provides
    fun provideLifecycleObserver(tracker: Tracker, gdprConsent: GdprConsent): LifecycleObserver =
        AppLifecycleObserver(tracker, gdprConsent)

    /**
     * Only the Firebase factory is bound in this module; the other tracker factories and providers
     * used below are bound elsewhere.
     */
    @Provides
    fun provideFirebaseProviderFactory(@ApplicationContext context: Context): FirebaseProviderFactory =
        FirebaseProviderAdapter(context)

    /**
     * The eleven dependencies are passed to TrackingDataInitializerImpl by position, so their
     * order has to follow its constructor. The trackerInitializer argument comes from
     * provideTrackerInitializer above.
     */
    @Provides
    fun provideSdkPushInitializer(
        localyticsProviderFactory: LocalyticsProviderFactory,
        facebookTrackerFactory: FacebookTrackerFactory,
        appsFlyerProviderFactory: AppsFlyerProviderFactory,
        adapterFactory: AdapterProviderFactory,
        firebaseProviderFactory: FirebaseProviderFactory,
        engageProviderFactory: EngageProviderFactory,
        analyticsProvider: AnalyticsProvider,
        adWordsProviderFactory: AdWordsProviderFactory,
        trackerInitializer: TrackerInitializer,
        trackingProvider: TrackingProvider,
        trackerAdapterProvider: TrackerAdapterGetter
    ): SdkPushInitializer = TrackingDataInitializerImpl(
        localyticsProviderFactory, facebookTrackerFactory, appsFlyerProviderFactory, adapterFactory,
        firebaseProviderFactory, engageProviderFactory, analyticsProvider, adWordsProviderFactory,
        trackerInitializer, trackingProvider, trackerAdapterProvider
    )
}
