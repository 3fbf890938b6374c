/*
 * Declares the Koin module that wires the campaign and event classes together. Most definitions
 * are singletons, built once on first lookup and then shared. The event publisher is a factory, so
 * each lookup builds a new one. Two data sources are registered under the qualifiers "prxPrefs"
 * and "prxRoom", and the unqualified data source is an alias that fetches the "prxRoom" instance.
 * Dependencies are resolved by type through scope.get(), so each needed type must be registered in
 * a loaded module before the first lookup.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object ServiceModules {

    fun createModule(): Module =
        module(moduleDeclaration = ::registerDefinitions)


    /**
     * Returns a dispatcher bound to the IO pool as the single campaign trigger store; the
     * parameters are not read.
     */
    internal fun createAppScope(
        scope: org.koin.core.scope.Scope,
        parametersHolder: org.koin.core.parameter.ParametersHolder,
    ): CampaignTriggerStore = CoroutineEventDispatcher(scope = kotlinx.coroutines.Dispatchers.IO)

    private fun registerDefinitions(
        module: Module,
    ) {
        module.single(definition = ::createAppScope)

        module.single(definition = ::createRepository)
        module.single(definition = ::createAnalyticsSink)
        module.single(definition = ::createWorkerFactory)
        module.single(definition = ::createNetworkClient)
        module.single(definition = ::createRoomCache)

        // Each injection of the publisher builds a new instance instead of reusing one.
        module.factory(definition = ::createFacade)

        module.single<PrxCampaignDataSource>(named("prxPrefs")) {
            CampaignCache(
                get(),
            )
        }
        module.single<PrxCampaignDataSource>(named("prxRoom")) {
            PrxCampaignRepository(
                dao = get(),
            )
        }
    }

    private fun createRepository(
        scope: Scope,
        params: ParametersHolder,
    ): PrxCampaignProvider = PrxCampaignFetcher(campaignService = scope.get(), sdkConfig = scope.get())

    private fun createAnalyticsSink(
        scope: Scope,
        params: ParametersHolder,
    ): KoinServiceLocator2 = KoinServiceLocator2()

    private fun createWorkerFactory(
        scope: Scope,
        params: ParametersHolder,
    ): FilterPipeline = CampaignFilterPipeline(
        scope.get<AppIdProvider>(),
    )

    private fun createFacade(
        scope: Scope,
        params: ParametersHolder,
    ): GeotrigEventPublisher = GeotrigEventPublisher(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get<CampaignTargetingChecker>(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        kotlinx.coroutines.Dispatchers.IO,
    )

    private fun createNetworkClient(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignTargetingChecker = CampaignTargetingChecker(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    // The unqualified data source resolves to the "prxRoom" one
    private fun createRoomCache(
        scope: Scope,
        params: ParametersHolder,
    ): PrxCampaignDataSource = scope.get(named("prxRoom"))
}
