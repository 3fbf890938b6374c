/*
 * Runs one installation update through the manager's API and routes the result: a returned
 * installation goes to onInstallationResponse, a coded error is only logged, and the fallback
 * state makes the manager opt out. Any other result type passes through with no effect.
 */
package com.melmerio.engage

import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO

internal class InstallationUpdateCoroutine(
    private val installationManager: InstallationSyncManager,
    private val dto: UpdateInstallationRequestDTO
) {

    suspend fun start() {
        when (val result = installationManager.installationApi.updateOrCreateInstallation(dto)) {
            is InstallationResult -> {
                installationManager.onInstallationResponse(result.installation)
            }
            is LabeledCode -> {
                installationManager.logger.w(
                    "error updating the installation code = [" + result.code + "], message = [" + result.label + "]"
                )
            }
            is FallbackStateSingleton -> {
                installationManager.optOut()
            }
        }
    }
}
