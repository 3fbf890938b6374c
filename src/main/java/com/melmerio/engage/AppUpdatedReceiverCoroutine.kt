/*
 * Refreshes configuration through the receiver's repository, which must be a
 * ConfigurationRepositoryImpl or the cast throws.
 */
package com.melmerio.engage

import com.melmerio.sdk.broadcast.AppUpdatedBroadcastReceiver

internal object AppUpdatedReceiverCoroutine {

    suspend fun run(broadcastReceiver: AppUpdatedBroadcastReceiver) {
        val configurationRepository = broadcastReceiver.configurationRepository
        val configurationRepositoryImpl = (configurationRepository as ConfigurationRepositoryImpl)

        configurationRepositoryImpl.fetchConfiguration()
    }
}
