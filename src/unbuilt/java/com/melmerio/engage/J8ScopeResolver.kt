/*
 * Resolves a ComponentState on each call, from the component's scope when it is a
 * KoinScopeComponent, otherwise from the Koin instance that KoinContextResolver finds.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class J8ScopeResolver(
    private val component: KoinComponent
) : () -> ComponentState {
    override fun invoke(): ComponentState {
        return when (component) {
            is KoinScopeComponent -> component.scope.get()
            else -> KoinContextResolver.resolveKoin(component).get()
        }
    }
}
