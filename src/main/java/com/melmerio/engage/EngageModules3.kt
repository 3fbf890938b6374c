package com.melmerio.engage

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
 * The advertising id lookup of the initialization, its configuration fetch, the proximity campaign
 * update, and the components and stores of that chain that no other module binds.
 */
fun registerInitializationDefinitions(module: Module) {
    module.apply {
        factory { AdvertisingIdFetcher(get(), get(), get()) }
        factory { AdvertisingIdLoader(get<AdvertisingIdFetcher>(), Dispatchers.IO) }
        single<ConfigurationRepository> {
            ConfigurationRepositoryImpl(get(), get(), get(), get(), get<CachedConfigurationProvider>(), get(), get(), get(), get(), get())
        }
        factory { PrxCampaignUpdater(Dispatchers.IO, get(), get()) }
        // No module of the first commit binds these, and the chain above asks for them.
        single<AdvertisingDataSink> { AdvertisingDataTracker(get()) }
        single { ComponentPair(get(), get()) }
        single { AppContextHolder(get()) }
        single { LocationFetcher(get(), get()) }
        factory { TrackingLayerManager(get(), get(), get()) }
        factory { NetworkInfoFetcher(get(), get(), get(), DeviceNetworkInfoSender(get(), get()), get(), Dispatchers.IO) }
        // The geo-capping tool is no part of this program, so its Radar switch is never set.
        single {
            val context = get<android.content.Context>()
            RadarSettingsStore(LocationPreferences(context), SharedPrefsLocationConfigStore(context),
                RadarWrapperImpl(context, ProviderAdapter(get()), SharedPrefsLocationConfigStore(context)) { RadarEnabledState(null) })
        }
        // A push without a title shows the app's name.
        factory<IconProvider> {
            val context = get<android.content.Context>()
            object : IconProvider {
                override fun getDefaultTitle(): String? = context.applicationInfo.loadLabel(context.packageManager).toString()
            }
        }
    }
}
