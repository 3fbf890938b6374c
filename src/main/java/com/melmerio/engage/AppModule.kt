/*
 * Declares the Koin definitions for permission state, privacy handling and push notifications.
 * createModule wires permission storage, checking and repository objects, plus the privacy and
 * permission handlers built on them. appModule wires the push handler, the notification builders
 * and the layered AppFilter. A single definition is built once per Koin container on first request
 * and then shared, while a factory builds a new object on every get. Dependencies resolve lazily
 * at get time, so declaration order doesn't matter, but every requested type must be defined in a
 * loaded module or that get fails.
 */
package com.melmerio.engage

import android.app.Application
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.qualifier.named

object AppModule{

    fun createModule(): Module {
        return module {
            single {
                PermissionStore(
                    get<PreferencesStore>()
                )
            }
            single {
                PermissionChecker(
                    get<Application>()
                )
            }
            // LocationPermissionChecker is a factory, so the checker fetched here is built
            // together with this singleton and stays in use for the repository's whole lifetime.
            single {
                // both getters share one checker instance
                val locationPermissionChecker = get<LocationPermissionChecker>()
                PermissionsRepository(
                    installationHolder = get<InstallationHolder>(),
                    defaultLocationPermission = LocationPermissionGetter(locationPermissionChecker),
                    defaultAccuracy = LocationAccuracyGetter(locationPermissionChecker),
                    keyValueStorage = get<PreferencesStore>(),
                    logger = get<Logger>()
                )
            }
            // Bound to the PrivacySettings interface. Each request creates a new handler, but the
            // PermissionStore it writes to is the shared singleton above, so its state carries
            // across handlers.
            factory<PrivacySettings> {
                PrivacyPermissionHandler(
                    permissionStore = get<PermissionStore>(),
                    optInManager = get<OptInManager>(),
                    componentPair = get<ComponentPair>(),
                    workerFactory = get<WorkManagerFactory>(),
                    installationSyncManager = get<InstallationSyncManager>(),
                    analyticsSink = get<AnalyticsSink>(),
                    sdkStatusHolder = get<SdkStatusHolder>(),
                )
            }
            factory<ApplicationPermissionHandler> {
                // The arguments are positional, so their order must match PermissionStateUpdater's
                // constructor.
                PermissionStateUpdater(
                    get<PermissionsRepository>(),
                    get<LocationPermissionChecker>(),
                    get<OptInManager>(),
                    get<ComponentPair>(),
                    get<InstallationSyncManager>(),
                    get<AnalyticsSink>(),
                    get<AppContext>(),
                    get<Logger>(),
                )
            }
            single {
                CampaignDataHolder(
                    get<PermissionStore>(),
                    get<PermissionsRepository>()
                )
            }
            // Each get builds a new checker; a caller that needs one shared instance must capture
            // it, as the repository definition does.
            factory {
                LocationPermissionChecker(
                    get<PermissionChecker>(),
                    get<Logger>(),
                    get<AnalyticsSink>(),
                    get<PreferencesStore>()

                )
            }
        }
    }
}

/**
 * The unqualified AppFilter wraps the "default" one, so a plain AppFilter injection yields
 * ConfigurationGuard.
 */
fun appModule(): Module = module {
    factory<LocalyticsPushHandler> {
        // Dependencies are resolved in this order before the handler is built.
        val contextHolder = get<ContextHolder>()
        val optInManager = get<OptInManager>()
        val appContext = get<AppContext>()
        val permissionStore = get<PermissionStore>()
        val logger = get<Logger>()
        val preferencesStore = get<PreferencesStore>()
        val permissionsRepository = get<PermissionsRepository>()
        // The first constructor argument is passed as null here.
        LocalyticsPushHandler(
            null,
            contextHolder,
            permissionsRepository,
            optInManager,
            appContext,
            permissionStore,
            logger,
            preferencesStore
        )
    }
    factory<ContextHolder> { ContextHolder(get(), get()) }
    factory<NotificationPoster> { NotificationPoster(get(), get()) }
    factory<PushNotificationBuilder2> { PushNotificationBuilder2(get(), get(), get(), get()) }
    factory<RetryConfig> {
        val preferencesStore = get<PreferencesStore>()
        val iconProvider = get<IconProvider>()
        // If getIntOrNull yields null for "notification_accent_color", RetryConfig gets 0.
        RetryConfig(iconProvider, PreferencesStore.getIntOrNull(preferencesStore, "notification_accent_color") ?: 0)
    }
    factory<AppFilter> { ConfigurationGuard(get(), get(named("default"))) }
    // The qualifier keeps the inner selector apart from the unqualified binding above. An
    // unqualified AppFilter get inside that binding would resolve to ConfigurationGuard itself.
    factory<AppFilter>(named("default")) { PushCandidateSelector(get(), get(), get()) }
}
