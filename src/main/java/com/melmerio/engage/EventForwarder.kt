/*
 * Forwards every analytics call unchanged to an AnalyticsSink that Koin provides under the
 * `streamfully` qualifier. The sink is looked up once, on the first tracking call, from the
 * component's own scope when it is a KoinScopeComponent and from the root scope otherwise. A
 * missing definition therefore shows up at that first call rather than at construction.
 */
package com.melmerio.engage

import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

/**
 * Analytics sink that forwards events to the sink registered in Koin under the `streamfully` qualifier.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class EventForwarder(private val component: KoinServiceLocator) : AnalyticsSink {

    private val forwarders: List<AnalyticsSink> by lazy {
        val sl = component as KoinServiceLocator
        val qualifier = named("streamfully")
        listOf(
            if (sl is KoinScopeComponent) {
                sl.scope.get<AnalyticsSink>(qualifier = qualifier)
            } else {
                sl.getKoin().scopeRegistry.rootScope.get<AnalyticsSink>(qualifier = qualifier)
            }
        )
    }

    override fun trackEventList(events: List<AnalyticsEvent>) {
        forwarders.forEach { it.trackEventList(events) }
    }

    override fun trackEvents(vararg events: AnalyticsEvent) {
        forwarders.forEach { it.trackEvents(*events) }
    }

    override fun trackSession(eventType: AnalyticsSessionEventType) {
        forwarders.forEach { it.trackSession(eventType) }
    }
}
