package com.melretec.common.remoteconfig

import com.melretec.core.Country

/**
 * Fetches and activates the remote values; [configProvider] gives the current country, whose
 * change forces a fresh fetch.
 */
interface RemoteConfigFetcher {
    suspend fun fetch(forceFetch: Boolean, configProvider: () -> Country?): Result<Boolean>
}
