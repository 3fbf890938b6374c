/*
 * Builds the Koin module that wires the Engage SDK together: `single` definitions give one shared
 * instance, and `factory` definitions build a fresh instance on every request. With
 * `createdAtStart` false, each singleton is built lazily on its first request, and its `get()`
 * calls resolve its dependencies at that moment. Because resolution happens on first request, the
 * order of the definitions does not matter. The preferences store singleton brings its stored data
 * up to version 3 before any consumer receives it.
 */
package com.melmerio.engage

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.melmerio.sdk.advertising.AdActivityViewModel
import com.melmerio.sdk.internal.initialization.EngageInitializer
import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import org.koin.core.module.Module
import org.koin.dsl.module

object EngageModules {

/**
 * Each call builds a new `Module` value; it has no effect until it is loaded into a Koin
 * application.
 */
fun createEngageModule(): Module =
    module(createdAtStart = false) {
        single {
            val preferencesStore: PreferencesStore = get()
            val localyticsManager: LocalyticsManager = get()
            val logger: Logger = get()
            val serviceDependencies: ServiceDependencies2 = get()
            val notificationChannelManager: NotificationChannelManager = get()
            val analyticsSink: AnalyticsSink = get()
            val privacySettings: PrivacySettings = get()
            val eventLogger: EventLogger = get()
            val radarSyncController: RadarSyncController = get()
            val customerIdentityStore: CustomerIdentityStore = get()
            // The tracker shares the same `PreferencesStore`, `EventLogger` and
            // `CustomerIdentityStore` singletons that the initializer below receives.
            EngageTracker(
                preferencesStore,
                localyticsManager,
                logger,
                serviceDependencies,
                notificationChannelManager,
                analyticsSink,
                privacySettings,
                eventLogger,
                radarSyncController,
                customerIdentityStore,
            )
        }
        // Consumers that ask for `Logger` get this one shared `TimberLogger`.
        single<Logger> { TimberLogger(get()) }
        // A new clock is created on every request, so no consumer shares clock state. The time
        // zone provider declares no member of its own.
        factory<TimeZoneProvider> { object : TimeZoneProvider {} }

        single {
            val context: Context = get()
            // The migration for a step is found by matching its `fromVersion` and `toVersion`
            // pair; if two entries match, only the first in this list runs.
            val migrations = mutableListOf<PreferencesMigration>(
                LegacyPrefsMigration(PreferenceManager.getDefaultSharedPreferences(context)),
                LocationPermissionMigration(context.getSharedPreferences("Engage-prefs", 0)),
                ProfilingPermissionMigration(context.getSharedPreferences("Engage-prefs", 0)),
            )
            PreferencesStore(context).also { store ->
                // Applies the pending migrations one version at a time up to version 3.
                synchronized(store) {
                    // A missing version key counts as 0, so data with no stored version runs the
                    // steps 0→1, 1→2 and 2→3.
                    val currentVersion = PreferencesStore.getIntOrNull(store, "preferences_version") ?: 0
                    // At version 3 or higher nothing runs, so later builds of the store leave the
                    // data untouched.
                    if (currentVersion < 3) {
                        for (fromVersion in currentVersion until 3) {
                            val toVersion = fromVersion + 1
                            // Example: stored version 1 runs the 1→2 migration, then the 2→3
                            // migration. If no migration matches a step, the step is skipped, but
                            // the version still advances.
                            migrations.firstOrNull { it.fromVersion == fromVersion && it.toVersion == toVersion }?.migrate(store)
                            // The version is saved after each step, so an interrupted run resumes
                            // at the first step that was not saved.
                            store.setInt("preferences_version", toVersion)
                        }
                    }
                }
            }
        }

        single {
            val logger: Logger = get()
            SdkStatusHolder(logger)
        }

        single {
            val sdkStatusHolder: SdkStatusHolder = get()
            val advertisingIdLoader: AdvertisingIdLoader = get()
            val appContext: AppContext = get()
            val deviceNetworkInfoStore: DeviceNetworkInfoStore = get()
            val componentPair: ComponentPair = get()
            val advertisingDataSink: AdvertisingDataSink = get()
            val configStore: ConfigStore3 = get()
            val logger: Logger = get()
            // This is the same `EngageLifecycleObserver` singleton that is defined further down in
            // this module.
            val lifecycleObserver: EngageLifecycleObserver = get()
            val eventLogger: EventLogger = get()
            val privacySettings: PrivacySettings = get()
            val permissionHandler: ApplicationPermissionHandler = get()
            val preferencesStore: PreferencesStore = get()
            val notificationChannelManager: NotificationChannelManager = get()
            val customerIdentityStore: CustomerIdentityStore = get()
            // The lifecycle and the foreground check are passed as lambdas, so they are only read
            // when the initializer invokes them.
            EngageInitializer(
                sdkStatusHolder,
                advertisingIdLoader,
                appContext,
                deviceNetworkInfoStore,
                componentPair,
                advertisingDataSink,
                configStore,
                logger,
                lifecycleObserver,
                eventLogger,
                privacySettings,
                permissionHandler,
                preferencesStore,
                notificationChannelManager,
                customerIdentityStore,
                { ProcessLifecycleOwner.get().lifecycle },
                { ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) },
            )
        }

        single {
            val configurationRepository: ConfigurationRepository = get()
            val permissionHandler: ApplicationPermissionHandler = get()
            val analyticsSink: AnalyticsSink = get()
            val trackingLayerManager: TrackingLayerManager = get()
            val configStore: ConfigStore3 = get()
            val logger: Logger = get()
            val appBackgroundForegroundRepository: AppBackgroundForegroundRepository = get()
            val prxCampaignUpdater: PrxCampaignUpdater = get()
            val radarSettingsStore: RadarSettingsStore = get()
            EngageLifecycleObserver(
                configurationRepository,
                permissionHandler,
                analyticsSink,
                trackingLayerManager,
                configStore,
                logger,
                appBackgroundForegroundRepository,
                prxCampaignUpdater,
                radarSettingsStore,
            )
        }
        // Requests for `Broadcaster` resolve to one shared `InitBroadcaster`.
        single<Broadcaster> { InitBroadcaster(get()) }
        single { DeviceInfoProvider(get(), get()) }
        factory { PackageInstallChecker(get()) }

        factory {
            // `WorkManager.getInstance` runs only when the wrapped lambda is invoked. If it
            // throws, the lambda yields null, so callers must handle a missing `WorkManager`.
            WorkManagerFactory {
                try {
                    WorkManager.getInstance(get<Context>())
                } catch (e: Exception) {
                    null
                }
            }
        }

        // This holder is a singleton, so every consumer sees the same init state.
        single { InitStateHolder() }
        single { CustomerIdentityStore(get()) }

        factory { AppInfoProvider(get()) }
        single { ClientIdHolder(get()) }
        single { AppBackgroundForegroundRepository(get()) }
        single { NotificationChannelManager(get(), get()) }
        factory { AdvertisingIdProvider(get()) }
        // `ServiceDependencies` is exposed only as `PackageInfoSource`; the tracker above asks for
        // the different type `ServiceDependencies2`.
        single<PackageInfoSource> { ServiceDependencies(get(), get()) }
        // Each requester gets its own new `CallbackRegistry`, so callbacks registered through one
        // are not visible through another.
        factory { CallbackRegistry() }
        single { EventLogger(get(), get(), get()) }
        // Being a factory, each AdSizeSource gets its own trackers.
        factory { AdSizeSource(get(), get(), get(), get(), get()) }

        // Each request creates a new `AdActivityViewModel` with its three dependencies resolved at
        // that moment.
        factory { AdActivityViewModel(get(), get(), get()) }
    }
}
