/*
 * Each helper launches a coroutine and returns at once, without waiting for it or its result.
 * update and updateLater run in a fresh scope on the manager's context, and save and clear run in
 * the holder's own scope.
 */
package com.melmerio.engage

import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The coroutines [InstallationSyncManager] (Java) starts. */
internal object InstallationSyncTasks {
    @JvmStatic
    fun update(manager: InstallationSyncManager, request: UpdateInstallationRequestDTO) {
        CoroutineScope(manager.scope).launch { InstallationUpdateCoroutine(manager, request).start() }
    }

    @JvmStatic
    fun updateLater(manager: InstallationSyncManager, delayMillis: Long) {
        CoroutineScope(manager.scope).launch {
            // If the coroutine is cancelled during the delay, updateInstallation is not called.
            delay(delayMillis)
            manager.updateInstallation()
        }
    }

    @JvmStatic
    fun saveInstallation(holder: InstallationHolder2, response: InstallationResponseDTO) {
        // Passing this hands the saver the launched coroutine's scope.
        holder.scope.launch { InstallationJsonSaver(holder, response).invoke(this) }
    }

    @JvmStatic
    fun clearInstallation(holder: InstallationHolder2) {
        holder.scope.launch { InstallationJsonCoroutine(holder).invoke() }
    }
}
