/*
 * Resolves an OptInManager each time it is invoked. It uses the component's own scope when the
 * component has one, and otherwise uses the Koin instance that KoinContextResolver returns for the
 * component.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class KoinDependencyLazy(
    private val component: KoinComponent
) : () -> OptInManager {

    override operator fun invoke(): OptInManager {
        return if (component is KoinScopeComponent) {
            component.scope.get<OptInManager>()
        } else {
            KoinContextResolver.resolveKoin(component).get<OptInManager>()
        }
    }
}
