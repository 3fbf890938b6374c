/*
 * Resolves PushMessageHandler from Koin on every invocation and caches nothing. A
 * KoinScopeComponent holder supplies it from its own scope, and any other holder through the Koin
 * that KoinContextResolver returns for it.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ServiceResolver(
    private val scopeHolder: KoinComponent
) : Function0<PushMessageHandler> {

    override fun invoke(): PushMessageHandler {
        return if (scopeHolder is KoinScopeComponent) {
            scopeHolder.scope.get()
        } else {
            KoinContextResolver
                .resolveKoin(scopeHolder)
                .get<PushMessageHandler>()
        }
    }

}
