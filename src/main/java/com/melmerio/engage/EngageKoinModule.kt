/*
 * Declares the Koin module that wires the installation components. Each factory block builds a new
 * object on every lookup and pulls its collaborators from the container by type.
 * InstallationHolder2 is declared as one shared instance and is also registered under
 * InstallationHolder. InstallationManager receives a new InitBroadcaster wrapping the context and
 * a listener that does nothing. Both managers are handed Dispatchers.IO.
 */
package com.melmerio.engage

import com.melmerio.logstreamer.SFTimber
import android.content.Context
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.bind
import org.koin.dsl.module

internal object EngageKoinModule {
    fun engageModule() = module {
        // Resolving InstallationUpdater also resolves InstallationManager, so each lookup builds a
        // new manager as well.
        factory<InstallationUpdater> {
            val logger: Logger = get()
            val remoteApi: EngageRemoteApi = get()
            val installationManager: InstallationManager = get()
            val idProvider: AdvertisingDataSink = get()
            val dataCache: DeviceNetworkInfoStore = get()
            InstallationUpdater(logger, remoteApi, idProvider, dataCache, installationManager)
        }
        factory {
            val logger: Logger = get()
            val remoteApi: EngageRemoteApi = get()
            val optInManager: OptInManager = get()
            val analyticsSink: AnalyticsSink = get()
            val componentPair: ComponentPair = get()
            val installationHolder: InstallationHolder2 = get()
            val requestFactory: InstallationRequestFactory = get()
            val workManagerFactory: WorkManagerFactory = get()
            val context: Context = get()
            InstallationManager(
                logger,
                remoteApi,
                requestFactory,
                installationHolder,
                optInManager,
                InitBroadcaster(context),
                componentPair,
                analyticsSink,
                context,
                workManagerFactory,
                // Nothing in the tree listens for the created installation.
                InstallationListener { },
                Dispatchers.IO
            )
        }
        // The six get() calls are resolved by the constructor's parameter types, in declaration
        // order.
        factory { InstallationRequestFactory(get(), get(), get(), get(), get(), get()) }
        factory {
            val installationUpdater: InstallationUpdater = get()
            // This resolves through the bind on the single below, so it is the same instance that
            // InstallationManager receives as InstallationHolder2.
            val installationHolder: InstallationHolder = get()
            val workManagerFactory: WorkManagerFactory = get()
            val requestFactory: InstallationRequestFactory = get()
            val timber: SFTimber = get()
            val broadcaster: Broadcaster = get()
            val componentPair: ComponentPair = get()
            val sdkState: SdkState = get()
            InstallationSyncManager(
                installationUpdater,
                installationHolder,
                requestFactory,
                workManagerFactory,
                sdkState,
                timber,
                broadcaster,
                componentPair,
                Dispatchers.IO,
                4,
                2000L
            )
        }
        single { InstallationHolder2(get(), Dispatchers.IO) } bind InstallationHolder::class
    }
}
