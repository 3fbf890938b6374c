package com.melmerio.engage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * [CoroutineEventDispatcher] dispatches events on the publisher's coroutine context.
 * Dependencies are resolved from the SDK's own Koin instance.
 */
internal class CoroutineEventDispatcher(val scope: kotlinx.coroutines.CoroutineDispatcher) : KoinComponent, CampaignTriggerStore {
    /**
     * The lock covers only fetching the publisher and launching. The launched jobs themselves run
     * concurrently.
     */
    @Synchronized
    override fun dispatch(event: GeofenceCampaignEvent) {
        // The publisher is looked up again on every dispatch, not cached.
        val geotrig = get<GeotrigEventPublisher>()
        // Each job gets a new filter registry, starting from the default filters.
        val filterChain = get<CampaignFilterRegistry>() as ComponentRegistry

        CoroutineScope(geotrig.dispatcher).launch(geotrig.exceptionHandler.value) {
            ProximityCampaignJob(geotrig, event, filterChain).run()
        }
    }

    /**
     * get() and the lazy lookups use the SDK's Koin (KoinBootstrap) instead of the global Koin context.
     */
    override fun getKoin(): Koin {
        return KoinAccess.requireKoin()
    }
}
