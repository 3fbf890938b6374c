package com.melmerio.engage

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.melmerio.sdk.advertising.AdActivityViewModel
import com.melmerio.sdk.internal.initialization.EngageInitializer
import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import org.koin.core.module.Module
import org.koin.dsl.module

object EngageModules {

/**
 * With createdAtStart set to false, singles are built on first request rather than when the module
 * loads.
 */
fun createEngageModule(): Module =
    module(createdAtStart = false) {
        single {
            val preferencesStore: PreferencesStore = get()
            val engageConfig: EngageConfig = get()
            val logger: Logger = get()
            val sessionManager: SessionManager = get()
            val userDataStore: UserDataStore = get()
            val deviceInfoProvider: DeviceInfoProvider = get()
            val connectivityMonitor: ConnectivityMonitor = get()
            val appStateChecker: AppStateChecker = get()
            val installationHolder: InstallationHolder = get()
            val remoteConfigProvider: RemoteConfigProvider = get()
            // Arguments are positional; their order follows the constructor, not the declarations
            // above.
            EngageTracker(
                preferencesStore,
                engageConfig,
                logger,
                sessionManager,
                deviceInfoProvider,
                connectivityMonitor,
                userDataStore,
                appStateChecker,
                remoteConfigProvider,
                installationHolder,
            )
        }
        single<PlatformInfo> { AndroidPlatformInfo(get()) }
        single<Logger> { TimberLogger(get()) }
        // A new Clock is created on every request, so no consumer shares clock state.
        factory<Clock> { DefaultClock() }
        single<NotificationHelper> { AndroidNotificationHelper(get(), get()) }

        // Migrations run once per container, when this single is first resolved, before any
        // consumer receives the store.
        single {
            val context: Context = get()
            // Mode 0 is Context.MODE_PRIVATE; both Engage migrations work on the same
            // "Engage-prefs" file.
            val migrations = mutableListOf<PreferencesMigration>(
                DefaultPreferencesMigration(PreferenceManager.getDefaultSharedPreferences(context)),
                EngagePreferencesMigration(context.getSharedPreferences("Engage-prefs", 0)),
                EngagePreferencesUpgrade(context.getSharedPreferences("Engage-prefs", 0)),
            )
            PreferencesStore(context).also { store ->
                // Applies the pending migrations one version at a time up to version 3.
                synchronized(store) {
                    // A missing version counts as 0, so a fresh install runs every step from 0 up
                    // to 3.
                    val currentVersion = store.getInt("preferences_version") ?: 0
                    if (currentVersion < 3) {
                        // Only single-version steps are tried; a stored version of 1 runs 1→2,
                        // then 2→3.
                        for (fromVersion in currentVersion until 3) {
                            val toVersion = fromVersion + 1
                            // When no migration matches a step, nothing is migrated but the
                            // version still advances past it.
                            migrations.firstOrNull { it.fromVersion == fromVersion && it.toVersion == toVersion }?.migrate(store)
                            // The version is saved after each step, so a run that stops midway
                            // resumes after the last step that completed.
                            store.setInt("preferences_version", toVersion)
                        }
                    }
                }
            }
        }

        single {
            val logger: Logger = get()
            val preferencesStore: PreferencesStore = get()
            SdkStatusHolder(preferencesStore, logger)
        }

        single {
            val initStateHolder: InitStateHolder = get()
            val apiExecutor: ApiExecutor = get()
            val locationMonitor: LocationMonitor = get()
            val customerIdentityStore: CustomerIdentityStore = get()
            val configStore: ConfigStore = get()
            val keyValueStorage: KeyValueStorage = get()
            val sdkStatusHolder: SdkStatusHolder = get()
            val logger: Logger = get()
            // This is the same single defined below, so the initializer and other users share one
            // observer.
            val lifecycleObserver: EngageLifecycleObserver = get()
            val appStateChecker: AppStateChecker = get()
            val userDataStore: UserDataStore = get()
            val eventDispatcher: EventDispatcher = get()
            val deviceInfoProvider: DeviceInfoProvider = get()
            val installationHolder: InstallationHolder = get()
            val preferencesStore: PreferencesStore = get()
            // The lifecycle and the context flag are passed as lambdas, so they are only read when
            // the initializer invokes them.
            EngageInitializer(
                initStateHolder,
                apiExecutor,
                locationMonitor,
                customerIdentityStore,
                configStore,
                keyValueStorage,
                sdkStatusHolder,
                logger,
                lifecycleObserver,
                appStateChecker,
                userDataStore,
                eventDispatcher,
                preferencesStore,
                deviceInfoProvider,
                installationHolder,
                { ProcessLifecycleOwner.get().lifecycle },
                { readContextFlag(get()) },
            )
        }

        single {
            val eventDispatcher: EventDispatcher = get()
            val connectivityMonitor: ConnectivityMonitor = get()
            val trackingScheduler: TrackingScheduler = get()
            val sdkStatusHolder: SdkStatusHolder = get()
            val logger: Logger = get()
            val broadcaster: Broadcaster = get()
            val sessionEventHandler: SessionEventHandler = get()
            val eventLogger: EventLogger = get()
            val syncManager: SyncManager = get()
            EngageLifecycleObserver(
                syncManager,
                eventDispatcher,
                connectivityMonitor,
                trackingScheduler,
                sdkStatusHolder,
                logger,
                broadcaster,
                sessionEventHandler,
                eventLogger,
            )
        }
        single<SyncManager> { DefaultSyncManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { InstallationHolder(get()) }
        factory { AppStateChecker(get(), get(), get()) }
        factory { ServiceLocator() }
        single { Broadcaster(get()) }
        single { DeviceInfoProvider(get(), get()) }
        factory<PackageInstallCheck> { PackageInstallChecker(get()) }

        factory {
            WorkManagerFactory {
                try {
                    // Any exception from getInstance becomes null, so users of this factory must
                    // cope with no WorkManager.
                    WorkManager.getInstance(get<Context>())
                } catch (e: Exception) {
                    null
                }
            }
        }

        single { ConfigStore(get(), get()) }
        factory<ApiService> { HttpApiService(get(), get(), get()) }
        factory { HttpClientFactory(get()) }
        factory { ApiExecutor(get(), kotlinx.coroutines.c1.b()) }
        single { InitStateHolder(get()) }
        single { CustomerIdentityStore(get()) }
        single<KeyValueStorage> { AndroidKeyValueStorage(get()) }
        factory { UuidGenerator() }
        factory { JsonParser() }

        factory {
            val eventBatchStore: EventBatchStore = get()
            val appInfoProvider: AppInfoProvider = get()
            val customerIdentityStore: CustomerIdentityStore = get()
            val eventRepository: EventRepository = get()
            val logger: Logger = get()
            EventSender(eventBatchStore, appInfoProvider, eventRepository, customerIdentityStore, logger)
        }

        factory { AppInfoProvider(get(), get()) }
        factory { ScreenInfoProvider(get()) }
        single { ClientIdHolder(get()) }
        factory { AppStatusTracker(get(), get()) }
        single { NotificationChannelManager(get(), get()) }
        single { InAppMessageLayoutManager(get(), get(), get(), get(), get(), get()) }
        factory { AdvertisingIdProvider(get()) }
        single { PackageInfoFetcher(get(), get(), get()) }
        factory { CallbackRegistry() }
        single { EventLogger(get(), get(), get()) }
        // Being a factory, each AdSizeSource gets its own AdViewStateHolder; the storages are only
        // created when their lambdas run.
        factory {
            AdSizeSource(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                AdViewStateHolder(),
                { createStorage(get()) },
                { createSecureStorage(get()) },
            )
        }

        factory { AdActivityViewModel(get(), get(), get()) }
    }
}
