/*
 * Resolves a BatteryStatusSource through the SDK's own Koin context the first time service is
 * read.
 */
package com.melmerio.engage

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class ServiceLocator : KoinComponent {

    /**
     * Kotlin's default lazy is synchronized, so the lookup runs once even when threads read the
     * property at the same time.
     */
    private val service: BatteryStatusSource by lazy { resolveService(this) }

    private fun resolveService(service: KoinComponent): BatteryStatusSource {
        return if (service is KoinScopeComponent) {
            service.scope.get()
        } else {
            service.getKoin().get()
        }
    }

    /**
     * Sends every KoinComponent lookup in this class to SdkKoinContext rather than the global Koin
     * context.
     */
    override fun getKoin(): Koin = SdkKoinContext.koin()
}
