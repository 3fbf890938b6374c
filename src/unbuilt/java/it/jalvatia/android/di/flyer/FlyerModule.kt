/*
 * Exposes two flyer services, both taken from the injected network client, so their configuration
 * comes from that client rather than from this module.
 */
package it.jalvatia.android.di.flyer

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.flyer.FlyerService
import com.melretec.networking.service.flyergib.FlyerGibService2
import dagger.Module
import dagger.Provides

@Module
class FlyerModule {

    @Provides
    fun provideFlyerGib(networkClient: NetworkClient): FlyerGibService2 = networkClient.flyerGibService()

    @Provides
    fun provideFlyerService(networkClient: NetworkClient): FlyerService = networkClient.flyerService()
}
