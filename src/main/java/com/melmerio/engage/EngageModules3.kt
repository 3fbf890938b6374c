package com.melmerio.engage

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.melmerio.sdk.internal.initialization.EngageInitializer
import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createModule() = module(createdAtStart = false) {
    registerEngageDefinitions(this)
    registerInitializationDefinitions(this)
}

fun registerEngageDefinitions(module: Module) {
    module.apply {
        single(createdAtStart = false) { createServiceDependencies(this, it) }
        single(createdAtStart = false) { createOptInCallbackHolder(this, it) }
        factory { createOptInManager(this, it) }
    }
}

fun createServiceDependencies(scope: Scope, parameters: ParametersHolder) = ServiceDependencies2(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get()
)

fun createOptInCallbackHolder(scope: Scope, parameters: ParametersHolder) = OptInCallbackHolder()

fun createOptInManager(scope: Scope, parameters: ParametersHolder) = OptInManager(
    scope.get(),
    scope.get(),
    scope.get()
)

/**
 * The initialization chain (EngageInitializer, its configuration fetch and lifecycle observer), the
 * installation update and local opt-out, and the privacy and permission handlers.
 */
fun registerInitializationDefinitions(module: Module) {
    module.apply {
        single { SdkStatusHolder(get()) }
        factory { AdvertisingIdProvider(get()) }
        factory { AdvertisingIdFetcher(get(), get(), get()) }
        factory { AdvertisingIdLoader(get<AdvertisingIdFetcher>(), Dispatchers.IO) }
        single<ConfigurationRepository> {
            ConfigurationRepositoryImpl(get(), get(), get(), get(), get<CachedConfigurationProvider>(), get(), get(), get(), get(), get())
        }
        factory { InstallationUpdater(get(), get(), get(), get(), get()) }
        factory {
            SdkState(get(), get(), get(), get(), get(), get(), get(), { workManagerOrNull(get()) }, get(), get())
        }
        factory {
            InstallationSyncManager(get(), get(), get(), get(), get(), get(), get<Broadcaster>(), get(), Dispatchers.IO, 4, 2000L)
        }
        factory<PrivacySettings> { PrivacyPermissionHandler(get(), get(), get(), get(), get(), get(), get()) }
        factory<ApplicationPermissionHandler> {
            PermissionStateUpdater(get(), get(), get(), get(), get(), get(), get<AppContext>(), get())
        }
        factory { PrxCampaignUpdater(Dispatchers.IO, get(), get()) }
        single { EngageLifecycleObserver(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single {
            EngageInitializer(
                get(), get(), get<AppContext>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                { ProcessLifecycleOwner.get().lifecycle },
                { ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) },
            )
        }
    }
}

/** WorkManager, or null where it is not initialised. */
private fun workManagerOrNull(context: android.content.Context): WorkManager? =
    try {
        WorkManager.getInstance(context)
    } catch (e: Exception) {
        null
    }
