package com.melmerio.engage

import com.melmerio.sdk.advertising.AdvertisingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class AdvertisingManagerResolver(
    private val scopeHolder: KoinComponent
) : Function0<AdvertisingManager> {

    /**
     * Resolved on each call and never cached. Scoped holders use their scope, and others use the
     * holder's Koin.
     */
    override fun invoke(): AdvertisingManager =
        if (scopeHolder is KoinScopeComponent)
            scopeHolder.scope.get()
        else
            scopeHolder.getKoin().get<AdvertisingManager>()

}
