package com.melmerio.engage

import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InstallationUpdater(
    private val logger: Logger,
    private val installationApi: EngageRemoteApi,
    private val preferencesProvider: AdvertisingDataSink,
    private val networkInfoProvider: DeviceNetworkInfoStore,
    private val installationRepository: InstallationManager
) : InstallationUpdateService {
    suspend fun updateInstallation(dto: UpdateInstallationRequestDTO): DefaultBase {
        // A null response becomes LabeledCode with code -200.
        val response = installationApi.updateInstallation(dto) ?: return LabeledCode(
            "Unknown network error",
            -200
        )
        // A 404 is checked before the body and mapped to FallbackStateSingleton, which
        // InstallationUpdateCoroutine turns into an opt-out.
        if (response.code() == 404) {
            return FallbackStateSingleton
        }

        val installation = response.body() ?: return LabeledCode(
            response.errorBody()?.toString(),
            response.code()
        )
        return InstallationResult(installation)
    }

    suspend fun updateOrCreateInstallation(dto: UpdateInstallationRequestDTO): DefaultBase {
        val networkInfo = networkInfoProvider.getNetworkInfo()
        // Without network info the id check is skipped and an update is sent.
        if (networkInfo != null) {
            // Throws ClassCastException unless preferencesProvider is an AdvertisingDataStore.
            val currentAdvertisingIdentifier = (preferencesProvider as AdvertisingDataStore).preferences
                .sharedPreferences.getString("advertising_id", null)
            val deviceIdentifier = networkInfo.deviceIdentifier
            // A stored null id counts as empty, and the comparison ignores case.
            if (!currentAdvertisingIdentifier.orEmpty()
                        .equals(deviceIdentifier, ignoreCase = true)
            ) {
                logger.debug("the advertising id is changed -> create instead update installation")
                val installationRequest: CreateInstallationRequestDTO = try {
                    installationRepository.getRequestBuilder().build()
                } catch (e: Exception) {
                    installationRepository.logger.error(
                        e,
                        "Cannot create the installation. Error composing the DTO"
                    )
                    return DefaultStateSingleton
                }
                // Creation runs detached. This returns DefaultStateSingleton at once, not the
                // creation result.
                CoroutineScope(installationRepository.coroutineContext).launch {
                    CreateInstallationCoroutine(installationRepository, installationRequest).start()
                }
                return DefaultStateSingleton
            }
        }

        return updateInstallation(dto)
    }
}
