package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * KoinLazyResolver is a Lambda that resolves an instance of [ComponentSettings] defined in
 * DI from passed [component].
 */
internal class KoinLazyResolver(private val component: KoinComponent) : () -> ComponentSettings {

    override fun invoke(): ComponentSettings {
        // Scope components resolve from their own scope, so scoped definitions are found. Any
        // other component resolves through koinOf(component).
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get<ComponentSettings>()
            }
            else -> {
                koinOf(component).get<ComponentSettings>()
            }
        }
    }
}
