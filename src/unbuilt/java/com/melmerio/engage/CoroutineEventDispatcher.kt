package com.melmerio.engage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

/**
 * [CoroutineEventDispatcher] dispatches events on the publisher's coroutine context.
 * Dependencies are resolved from the SDK's own Koin instance.
 */
class CoroutineEventDispatcher(val scope: kotlinx.coroutines.i0) : KoinComponent {
    /**
     * The value is resolved once, on first access. This class is not a KoinScopeComponent, so it
     * comes from the Koin returned by getKoin().
     */
    val dispatcherDependency: Lazy<DispatcherDependency> =
        lazy(KoinPlatformTools.defaultLazyMode(), DispatcherDependencyLookup(this))

    /**
     * The lock covers only fetching the publisher and launching. The launched jobs themselves run
     * concurrently.
     */
    @Synchronized
    fun dispatch(event: DispatchEvent) {
        // The publisher is looked up again on every dispatch, not cached.
        val publisher = get<GeotrigPublisher>()
        val geotrig = publisher as GeotrigEventPublisher

        @Suppress("UNCHECKED_CAST")
        CoroutineScope(geotrig.dispatcher).launch(
            geotrig.coroutineScope.value as kotlinx.coroutines.j0,
            block = ProximityCampaignJob(geotrig, event, null) as suspend CoroutineScope.() -> Unit,
        )
    }

    /**
     * get() and the lazy lookups use IsolatedKoinContext instead of the global Koin context.
     */
    override fun getKoin(): Koin {
        return IsolatedKoinContext.get()
    }
}
