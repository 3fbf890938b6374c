/*
 * Supplies the ghostover wiring. RemoteConfigProvider2 feeds GhostOverRemoteConfigProvider, whose
 * get() yields the GhostOverConfigData from which the contract and the tag list are built.
 */
package com.melretec.ads.ghostover.di

import com.melretec.ads.ghostover.GhostOverAds
import com.melretec.ads.ghostover.GhostOverHelper
import com.melretec.ads.ghostover.contract.GhostOverContractImpl
import com.melretec.ads.ghostover.remoteconfig.GhostOverConfigData
import com.melretec.ads.ghostover.remoteconfig.GhostOverRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class GhostOverModule {

    /**
     * Delegates to the singleton, so the first configData and ads passed in are kept for the life
     * of the process.
     */
    fun provideContract(
        configData: GhostOverConfigData,
        ads: GhostOverAds
    ): GhostOverContractImpl {
        return GhostOverContractImpl.getOrCreate(configData, ads)
    }

    fun provideHelper() = GhostOverHelper()

    fun provideConfigProvider(factory: RemoteConfigProvider2): GhostOverRemoteConfigProvider {
        return GhostOverRemoteConfigProvider(factory)
    }

    /**
     * Null under the default config, which has no tags.
     */
    fun provideTags(configData: GhostOverConfigData): List<String>? {
        return configData.tags
    }

    fun provideConfigData(
        provider: GhostOverRemoteConfigProvider,
    ): GhostOverConfigData {
        return provider.get()
    }

    /**
     * IO dispatcher, the same default that FirebaseRemoteFetcher uses.
     */
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
