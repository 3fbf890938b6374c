/*
 * Fetches remote config within five seconds, reports the outcome to a listener, and returns the
 * fetch result to the caller.
 */
package com.melretec.common.remoteconfig

import com.melretec.core.Country
import kotlinx.coroutines.withTimeout

class RemoteConfigUpdater(
    private val configSource: RemoteConfigFetcher = FirebaseRemoteFetcher(),
    private val listener: suspend (Boolean) -> Unit = RemoteConfigActivator::activate,
) {
    suspend fun refresh(fromMemory: Boolean, country: () -> Country?): Result<Boolean> {
        val result = runCatching {
            // The limit is in milliseconds; expiry throws inside runCatching, so it becomes a
            // failed result.
            withTimeout(5000) {
                configSource.fetch(fromMemory, country).getOrThrow()
            }
        }
        if (result.isSuccess) {
            listener(result.getOrThrow())
        }
        // Any failure, including a timeout, notifies the listener with false.
        if (result.exceptionOrNull() != null) {
            listener(false)
        }

        return result
    }

    private companion object
}
