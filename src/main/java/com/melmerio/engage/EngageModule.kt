/*
 * Registers the analytics Koin definitions: a default sink that forwards through a
 * KoinServiceLocator, and a "streamfully" sink that picks the "prod" or "dev" AnalyticsTracker
 * from the host app's manifest meta-data. Both tracker factories build a StreamFully client,
 * assemble the tracker from the same resolved dependencies, and plant a RemoteLogTree into
 * SFTimber that sends logs to that tracker. All definitions are Koin singles, so each object is
 * built once, when it is first resolved. Resolving the streamfully sink builds only the tracker it
 * selects.
 */
package com.melmerio.engage

import android.content.Context
import android.content.pm.PackageManager
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.EnvType
import com.melmerio.streamfully.StreamFullyFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * [EngageModule] holds the Koin definitions for the analytics sinks and their dependencies.
 * It registers:
 * - The default [com.melmerio.engage.AnalyticsSink]
 * - The default [com.melmerio.engage.ServiceLocator]
 * - The StreamFully sink and its "prod" and "dev" [com.melmerio.engage.AnalyticsTracker] clients
 */
internal object EngageModule {
    fun createModule(): Module {
        return module { EngageModule.registerDefinitions(this) }
    }

    fun registerDefinitions(module: Module) {
        // The default sink needs the KoinServiceLocator single from the next line; registration
        // order does not matter because Koin resolves singles lazily.
        module.single<AnalyticsSink> { createWrapper(this, it) }
        module.single<KoinServiceLocator> { createDefaultProvider(this, it) }

        // This sink is not a separate object: it is the same instance as the "prod" or "dev"
        // tracker that resolveEnvironment returns.
        module.single<AnalyticsSink>(named("streamfully")) { resolveEnvironment(this, it) }
        module.single<AnalyticsTracker>(named("prod")) { createProdClient(this, it) }
        module.single<AnalyticsTracker>(named("dev")) { createDevClient(this, it) }
    }

    fun createWrapper(scope: Scope, holder: ParametersHolder?): AnalyticsSink {
        return EventForwarder(scope.get<KoinServiceLocator>())
    }

    fun createDefaultProvider(scope: Scope, holder: ParametersHolder?): KoinServiceLocator {
        return KoinServiceLocator()
    }

    fun resolveEnvironment(scope: Scope, holder: ParametersHolder): AnalyticsSink {
        // This cast requires the PackageInfoSource binding to be a ServiceDependencies; any other
        // binding throws ClassCastException here.
        val deps = scope.get<PackageInfoSource>() as ServiceDependencies
        val packageName = deps.settings.getAppId()
        // The lookup uses the app id from settings, not the context's package name; if
        // PackageManager does not know that id, it throws NameNotFoundException.
        val info = deps.context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // The host app selects the StreamFully dev environment through its manifest meta-data
        val isDebug = info.metaData?.getBoolean("should_use_streamfully_dev", false) ?: false
        // A missing meta-data bundle or key falls back to false, so "prod" is the default; a
        // manifest value of true selects "dev".
        val qualifier = if (isDebug) named("dev") else named("prod")
        return scope.get<AnalyticsTracker>(qualifier)
    }

    fun createProdClient(scope: Scope, holder: ParametersHolder): AnalyticsTracker {
        val logger = scope.get<Logger>()
        // This builds the production StreamFully client; the only difference in createDevClient is
        // that it passes EnvType.Dev.
        val client = StreamFullyFactory(scope.get<android.content.Context>()).get("Engage 5.1.0")
        val clientIdHolder = scope.get<ClientIdHolder>()
        val installationHolder = scope.get<InstallationHolder>()
        val appContext = scope.get<AppContext>()
        val permissionStore = scope.get<PermissionStore>()
        val locationFetcher = scope.get<LocationFetcher>()
        val analyticsTracker =
            AnalyticsTracker(
                client,
                clientIdHolder,
                installationHolder,
                permissionStore,
                locationFetcher,
                appContext,
                logger,
            )
        val logAppContext = scope.get<AppContext>()
        val appStatus = scope.get<AppBackgroundForegroundRepository>()
        val timber = scope.get<SFTimber>()
        // The planted tree sends SDK logs, with the foreground or background state, to this
        // tracker; since the definition is single, each tracker plants it once.
        timber.plant(RemoteLogTree(logAppContext, analyticsTracker, appStatus))
        return analyticsTracker
    }

    fun createDevClient(scope: Scope, holder: ParametersHolder): AnalyticsTracker {
        val logger = scope.get<Logger>()
        // This mirrors createProdClient step for step, except that the client targets EnvType.Dev.
        val client = StreamFullyFactory(scope.get<android.content.Context>()).get("Engage 5.1.0", EnvType.Dev)
        val clientIdHolder = scope.get<ClientIdHolder>()
        val installationHolder = scope.get<InstallationHolder>()
        val appContext = scope.get<AppContext>()
        val permissionStore = scope.get<PermissionStore>()
        val locationFetcher = scope.get<LocationFetcher>()
        val analyticsTracker =
            AnalyticsTracker(
                client,
                clientIdHolder,
                installationHolder,
                permissionStore,
                locationFetcher,
                appContext,
                logger,
            )
        val logAppContext = scope.get<AppContext>()
        val appStatus = scope.get<AppBackgroundForegroundRepository>()
        val timber = scope.get<SFTimber>()
        timber.plant(RemoteLogTree(logAppContext, analyticsTracker, appStatus))
        return analyticsTracker
    }
}
