package com.melmerio.engage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Looks the advertising id up ([AdvertisingIdFetcher]). */
interface AdvertisingIdLookup {
    fun fetchWithRetry(): AdvertisingIdState
}

/** Runs the blocking advertising id lookup off the main thread, on [scope]. */
class AdvertisingIdLoader(
    val advertisingIdFetcher: AdvertisingIdLookup,
    val scope: CoroutineDispatcher,
) {
    fun loadConfig(): AdvertisingIdState = AdvertisingIdFetchCoroutine(this).invoke() as AdvertisingIdState

    suspend fun getAdvertisingIdState(): AdvertisingIdState = withContext(scope) { loadConfig() }
}
