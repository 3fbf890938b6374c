/*
 * Wraps the injected remote-config manager in a retailer-media config provider. Because the
 * provider is unscoped, a new wrapper is built on every injection.
 */
package it.jalvatia.android.di.advretailermedia

import com.melretec.common.remoteconfig.RemoteConfigManager
import dagger.Module
import dagger.Provides
import it.jalvatia.android.utils.remoteconfig.AdvRetailerMediaRemoteConfigProvider

@Module
class AdvRetailerMediaModule {

    @Provides
    fun provideAdvRetailerMediaRemoteConfig(
        rcProvider: RemoteConfigManager
    ): AdvRetailerMediaRemoteConfigProvider = AdvRetailerMediaRemoteConfigProvider(rcProvider)
}
