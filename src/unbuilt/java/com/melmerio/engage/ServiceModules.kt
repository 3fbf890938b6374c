package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin definitions for the engage module; `single` instances are created lazily on first
 * resolution, so registration order does not matter.
 */
internal object ServiceModules {

    fun createModule(): Module =
        module(moduleDeclaration = ::registerDefinitions)


    internal fun createAppScope(
        scope: org.koin.core.scope.Scope,
        parametersHolder: org.koin.core.parameter.ParametersHolder,
    ): CoroutineEventDispatcher = CoroutineEventDispatcher(dispatcher = kotlinx.coroutines.c1.b())

    private fun registerDefinitions(
        module: Module,
    ) {
        // Only one CoroutineEventDispatcher exists, and the parameters passed at resolution are
        // ignored.
        module.single(definition = ::createAppScope)

        module.single(definition = ::createRepository)
        module.single(definition = ::createAnalyticsSink)
        module.single(definition = ::createWorkerFactory)
        module.single(definition = ::createNetworkClient)
        module.single(definition = ::createRoomCache)
        module.single(definition = ::createController)
        module.single(definition = ::createLoader)
        module.single(definition = ::createSessionHandler)

        // Registered as a factory, so every resolution builds a new GeotrigEventPublisher, unlike
        // the singletons above.
        module.factory(definition = ::createFacade)

        // Two implementations of the same interface are told apart only by their qualifier names.
        module.single<PrxCampaignDataSource>(named("prxPrefs")) {
            CampaignCache(
                context = get(),
            )
        }
        module.single<PrxCampaignDataSource>(named("prxRoom")) {
            PrxCampaignRepository(
                campaignDao = get(),
            )
        }
    }

    private fun createRepository(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignFetcher = PrxCampaignFetcher(remoteDataSource = scope.get(), locationFetcher = scope.get())

    private fun createController(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignManager = CampaignManagerImpl(
        campaignFetcher = scope.get(),
        logger = scope.get(),
        localDataSource = scope.get(),
        appContext = scope.get(),
        preferencesStore = scope.get(),
    )

    private fun createSessionHandler(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignSink = CampaignSourceAdapter(
        dao = scope.get(),
    )

    private fun createAnalyticsSink(
        scope: Scope,
        params: ParametersHolder,
    ): ServiceLocator = KoinServiceLocator2()

    private fun createWorkerFactory(
        scope: Scope,
        params: ParametersHolder,
    ): FilterPipeline = CampaignFilterPipeline(
        appFilter = scope.get(),
    )

    private fun createFacade(
        scope: Scope,
        params: ParametersHolder,
    ): EventPublisher = GeotrigEventPublisher(
        controller = scope.get(),
        loader = scope.get(),
        logger = scope.get(),
        storage = scope.get(),
        campaignDao = scope.get(),
        targetingChecker = scope.get<TargetingChecker>(),
        analytics = scope.get(),
        tracker = scope.get(),
        dispatcher = kotlinx.coroutines.c1.b(),
    )

    private fun createNetworkClient(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignTargetingChecker = CampaignTargetingChecker(
        filter = scope.get(),
        deviceNetworkInfoStore = scope.get(),
        messageTemplateGroup = scope.get(),
        push = scope.get(),
        analytics = scope.get(),
        radarSettings = scope.get(),
        itemPatternHolder = scope.get(),
        logger = scope.get(),
    )

    /**
     * The app name is read once when the single is built and then kept for its lifetime.
     */
    private fun createLoader(
        scope: Scope,
        params: ParametersHolder,
    ): CampaignHandler = CampaignHandlerImpl(
        targetingChecker = scope.get(),
        lifecycleSignaller = scope.get(),
        debugInfo = EngageDebugInfo.getAppName(scope.get()),
        sessionHandler = scope.get(),
        tracker = scope.get(),
        analytics = scope.get(),
        broadcaster = scope.get(),
        preferencesStore = scope.get(),
        dispatcher = kotlinx.coroutines.c1.b(),
    )


    // The unqualified data source resolves to the "prxRoom" one
    private fun createRoomCache(
        scope: Scope,
        params: ParametersHolder,
    ): PrxCampaignDataSource = scope.get(named("prxRoom"))
}
