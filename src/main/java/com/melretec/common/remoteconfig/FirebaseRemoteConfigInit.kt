package com.melretec.common.remoteconfig

import com.melretec.core.Country

/**
 * First Remote Config refresh at start-up.
 */
class FirebaseRemoteConfigInit(
    private val updater: RemoteConfigUpdater = RemoteConfigUpdater()
) {
    /**
     * A forced fetch skips the 12 h throttle.
     */
    suspend fun init(forceFetch: Boolean, country: () -> Country?): Result<Boolean> =
        updater.refresh(forceFetch, country)
}
