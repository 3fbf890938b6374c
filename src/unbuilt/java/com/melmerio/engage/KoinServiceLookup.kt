package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves [PlaceholderContract] from the KoinComponent. For KoinScopeComponents, retrieves
 * from the component's own scope. For plain KoinComponents, falls back to the Koin instance
 * resolved for the component.
 */
internal class KoinServiceLookup(private val component: KoinComponent) : () -> PlaceholderContract {
    /**
     * Resolution runs on each call rather than at construction, so the lookup can exist before
     * Koin is started.
     */
    override fun invoke(): PlaceholderContract =
        if (component is KoinScopeComponent) component.scope.get<PlaceholderContract>()
        else KoinContextResolver.resolveKoin(component).get<PlaceholderContract>()
}
