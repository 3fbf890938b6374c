package com.melmerio.engage

import com.melmerio.logstreamer.SFTimber
import android.content.Context
import org.koin.dsl.module

internal object EngageKoinModule {
    fun engageModule() = module {
        // factory builds a new instance on every get(). Only InstallationHolder at the bottom is a
        // single, so each manager built here shares one holder.
        factory<InstallationUpdater> {
            val logger: Logger = get()
            val remoteApi: EngageRemoteApi = get()
            val installationManager: InstallationManager = get()
            val idProvider: InstallationIdProvider = get()
            val dataCache: InstallationDataCache = get()
            // The argument order differs from the local declaration order: idProvider comes before
            // dataCache, and installationManager comes last.
            InstallationUpdaterImpl(logger, remoteApi, idProvider, dataCache, installationManager)
        }
        factory {
            val timber: SFTimber = get()
            val remoteApi: EngageRemoteApi = get()
            val pushTokenProvider: PushTokenProvider = get()
            val analyticsSink: AnalyticsSink = get()
            val connectivityChecker: ConnectivityChecker = get()
            val permissionChecker: PermissionChecker = get()
            val installationHolder: InstallationHolder = get()
            val requestFactory: InstallationRequestFactory = get()
            val installationListener: InstallationListener = get()
            val consentChecker: ConsentChecker = get()
            val context: Context = get()
            InstallationManager(
                timber,
                installationHolder,
                remoteApi,
                pushTokenProvider,
                analyticsSink,
                permissionChecker,
                connectivityChecker,
                requestFactory,
                installationListener,
                context,
                consentChecker,
                kotlinx.coroutines.c1.b()
            )
        }
        // The six get() calls are resolved by the constructor's parameter types, in declaration
        // order.
        factory { InstallationRequestFactory(get(), get(), get(), get(), get(), get()) }
        factory {
            val installationUpdater: InstallationUpdater = get()
            val installationHolder: InstallationHolder = get()
            val syncScheduler: SyncScheduler = get()
            val requestFactory: InstallationRequestFactory = get()
            val timber: SFTimber = get()
            val connectivityChecker: ConnectivityChecker = get()
            val installationListener: InstallationListener = get()
            val consentChecker: ConsentChecker = get()
            InstallationSyncManager(
                installationUpdater,
                installationHolder,
                requestFactory,
                installationListener,
                syncScheduler,
                timber,
                consentChecker,
                connectivityChecker,
                kotlinx.coroutines.c1.b(),
                4,
                2000L
            )
        }
        // This is the only single in the module. InstallationManager, InstallationSyncManager and
        // the factories above all receive this same holder instance.
        single<InstallationHolder> { InstallationHolder2(get(), kotlinx.coroutines.c1.b()) }
    }
}
