package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Each invoke resolves again from Koin. Nothing is cached here, so the scope decides which
 * instance comes back.
 */
internal class KoinServiceLazy(private val koinComponent: KoinComponent) :
    () -> PushMessageHandler {

    // Resolves from the component's own scope when it has one, else from its Koin instance.
    override fun invoke(): PushMessageHandler {
        return if (koinComponent is KoinScopeComponent) {
            koinComponent.scope.get()
        } else {
            koinComponent.getKoin().get()
        }
    }
}
