/*
 * Suspending function object whose invocation converts its InstallationResponseDTO with a freshly
 * built default Gson. It then overwrites the holder's stored string, so repeated calls rewrite the
 * same payload.
 */
package com.melmerio.engage

import com.google.gson.Gson
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the installation payload as JSON under "installation_json".
 */
internal class InstallationJsonSaver(
    private val installationStorage: InstallationHolder2,
    private val installationDTO: InstallationResponseDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val json = Gson().toJson(installationDTO)
        installationStorage.storage.setString("installation_json", json)
    }
}
