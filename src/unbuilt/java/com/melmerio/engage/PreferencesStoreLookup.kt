package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [PreferencesStoreLookup] resolves a value from the current KoinScope
 * if the component supports scoping, otherwise from the component's Koin instance.
 */
class PreferencesStoreLookup(
    private val component: KoinComponent,
) : () -> com.melmerio.engage.PreferencesStore {
    /**
     * Scope components read from their own scope. Others read from the Koin instance that
     * KoinContextResolver returns for the component.
     */
    override fun invoke(): com.melmerio.engage.PreferencesStore {
        return if (component is KoinScopeComponent) {
            component.scope.get<com.melmerio.engage.PreferencesStore>()
        } else {
            KoinContextResolver
                .resolveKoin(component)
                .get<com.melmerio.engage.PreferencesStore>()
        }
    }
}
