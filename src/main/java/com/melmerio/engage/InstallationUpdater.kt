/*
 * Sends installation update requests and turns the HTTP outcome into a DefaultBase result.
 * updateOrCreateInstallation first compares the stored advertising id with the device identifier
 * from the network info, ignoring case. On a mismatch it builds a create request, launches the
 * creation in the background and returns the default state at once; otherwise it delegates to
 * updateInstallation.
 */
package com.melmerio.engage

import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InstallationUpdater(
    private val logger: Logger,
    private val installationApi: EngageRemoteApi,
    private val preferencesProvider: AdvertisingDataSink,
    private val networkInfoProvider: DeviceNetworkInfoStore,
    private val installationRepository: InstallationManager
) {
    /**
     * A null response maps to code -200 and a 404 to the fallback state. A missing body maps to
     * the response code with the error body text, and a present body becomes InstallationResult.
     */
    suspend fun updateInstallation(dto: UpdateInstallationRequestDTO): DefaultBase {
        val response = installationApi.updateInstallation(dto) ?: return LabeledCode(
            "Unknown network error",
            -200
        )
        if (response.code() == 404) {
            return FallbackStateSingleton.INSTANCE
        }

        val installation = response.body() as InstallationResponseDTO? ?: return LabeledCode(
            response.errorBody()?.toString(),
            response.code()
        )
        return InstallationResult(installation)
    }

    suspend fun updateOrCreateInstallation(dto: UpdateInstallationRequestDTO): DefaultBase {
        val networkInfo = networkInfoProvider.getNetworkInfo()
        // Without network info the comparison is skipped and an update is always sent.
        if (networkInfo != null) {
            val currentAdvertisingIdentifier = ((preferencesProvider as AdvertisingDataTracker).analytics
                .prefs.value as android.content.SharedPreferences).getString("advertising_id", null)
            val deviceIdentifier = networkInfo.deviceIdentifier
            // A missing stored id becomes empty, so it differs from any non-empty device
            // identifier and triggers creation.
            if (!currentAdvertisingIdentifier.orEmpty()
                        .equals(deviceIdentifier, ignoreCase = true)
            ) {
                logger.debug("the advertising id is changed -> create instead update installation")
                val installationRequest: CreateInstallationRequestDTO = try {
                    installationRepository.requestFactory.createInstallationRequest()
                } catch (e: Exception) {
                    installationRepository.logger.e("Cannot create the installation. Error composing the DTO: $e")
                    return DefaultStateSingleton.INSTANCE
                }
                CoroutineScope(installationRepository.dispatcher).launch {
                    CreateInstallationCoroutine(installationRepository, installationRequest).run()
                }
                return DefaultStateSingleton.INSTANCE
            }
        }

        return updateInstallation(dto)
    }
}
