/*
 * Maps the remote config source's ad unit and environment into a domain InterstitialData, reading
 * the source again on every call.
 */
package com.melmerio.programmatic.domain

import com.melmerio.programmatic.data.InterstitialRemoteConfigSource

internal class InterstitialDataProviderImpl(
    private val remoteConfigSource: InterstitialRemoteConfigSource
) : InterstitialDataProvider {
    override fun get(): InterstitialData {
        val data = remoteConfigSource.get()
        return InterstitialData(
            adUnit = data.adUnit,
            environment = data.environment
        )
    }
}
