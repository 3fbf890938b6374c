package com.melmerio.engage

import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO

class InstallationUpdateCoroutine(
    private val installationManager: InstallationSyncManager,
    private val dto: UpdateInstallationRequestDTO
) {

    suspend fun start() {
        // Other results, including DefaultStateSingleton after a started creation, are ignored.
        // Only a 404 leads to opt-out; other failures are just logged.
        when (val result = installationManager.getInstallationApi().updateOrCreateInstallation(dto)) {
            is InstallationResult -> {
                installationManager.onInstallationResponse(result.getInstallation())
            }
            is LabeledCode -> {
                installationManager.getLogger().w(
                    "error updating the installation code = [" + result.getCode() + "], message = [" + result.getLabel() + "]"
                )
            }
            is FallbackStateSingleton -> {
                installationManager.optOut()
            }
        }
    }
}
