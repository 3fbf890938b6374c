/*
 * Resolves an AnalyticsSink on each call, from the component's own scope when it has one and
 * otherwise from the root scope of its Koin context.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLazyAnalyticsSink(receiver: KoinComponent) : Function0<Any?> {

    private val componentRef = receiver

    override fun invoke(): AnalyticsSink {
        val component = componentRef
        if (component is KoinScopeComponent) {
            return component.scope.get()
        }
        return KoinContextResolver.rootScopeOf(component).get()
    }
}
