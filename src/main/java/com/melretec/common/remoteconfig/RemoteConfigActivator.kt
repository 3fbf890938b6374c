package com.melretec.common.remoteconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the app each time a Remote Config refresh has been activated.
 */
object RemoteConfigActivator {
    private val activations = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * Called after every refresh with true when new values were activated, false on failure.
     */
    suspend fun activate(activated: Boolean) {
        if (activated) activations.emit(true)
    }

    fun activationFlow(): Flow<Boolean> = activations.asSharedFlow()
}
