/*
 * Wraps a Retrofit-generated EngageApi so callers get nullable results instead of exceptions. Each
 * request method reads the API key from credentials at call time and gives up early when it is
 * missing. Otherwise it passes the key, the user-agent string from idProvider and apiVersion from
 * sdkInfo to the matching endpoint. Any Throwable from a call is caught and becomes null or an
 * error value.
 */
package com.melmerio.engage

import android.app.Application
import com.melmerio.sdk.networking.configuration.data.ConfigurationDTO
import com.melmerio.sdk.networking.device.data.DeviceNetworkInfoDTO
import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignResponse
import retrofit2.Response
import retrofit2.Retrofit

internal class EngageRemoteApi(
    retrofit: Retrofit,
    application: Application,
    private val idProvider: DeviceInfoCollector,
    private val sdkInfo: ApiBaseUrlProvider,
    private val logger: Logger,
    private val credentials: ConfigStore3
) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the security
     * provider update finishes before the api property is created.
     */
    init {
        SecurityProviderUpdater.updateSecurityProvider(application)
    }

    private val api: EngageApi = retrofit.create(EngageApi::class.java)

    /**
     * Null means either that no API key is stored or that the request threw, and the result does
     * not say which.
     */
    suspend fun createInstallation(dto: CreateInstallationRequestDTO): InstallationResponseDTO? {
        val apiKey = credentials.apiKey ?: return null
        return try {
            api.createInstallation(
                apiKey,
                idProvider.buildUserAgentString(),
                sdkInfo.apiVersion,
                dto
            )
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * installationId is passed on its own as well as inside the full dto, and the raw Response is
     * returned so callers can check its status.
     */
    suspend fun updateInstallation(dto: UpdateInstallationRequestDTO): Response<*>? {
        val apiKey = credentials.apiKey ?: return null
        return try {
            api.updateInstallation(
                apiKey,
                idProvider.buildUserAgentString(),
                sdkInfo.apiVersion,
                dto.installationId,
                dto
            )
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Returns null on success. A HeartBeatError has code 701 when no API key is stored, which is
     * also logged as a warning, and code 700 when the response is unsuccessful or the call throws.
     */
    suspend fun sendHeartbeat(payload: String): HeartBeatError? {
        val apiKey = credentials.apiKey
        if (apiKey == null) {
            with(logger) {
                val error = "cannot do heartbeat because apiKey is null"
                log(error, LogLevel.WARN)
                return HeartBeatError(
                    error,
                    701
                )
            }
        }
        return try {
            val response = api.sendHeartbeat(
                apiKey, idProvider.buildUserAgentString(), sdkInfo.apiVersion, payload
            )
            if (response.isSuccessful) null
            else {
                HeartBeatError(response.message() ?: "no error message", 700)
            }
        } catch (ex: Throwable) {
            HeartBeatError(ex.message ?: "no error message", 700)
        }
    }

    /**
     * This call needs both apiKey and appId and sends no user-agent string. With a null location,
     * latitude, longitude and distance are all sent as null.
     */
    suspend fun sendLocation(location: UserLocation?): PrxCampaignResponse? {
        val apiKey = credentials.apiKey ?: return null
        val appId = credentials.appId ?: return null
        return try {
            api.getPushProximities(
                apiKey, sdkInfo.apiVersion, appId, 1,
                location?.latitude, location?.longitude, if (location != null) PROXIMITY_DISTANCE else null
            )
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * The payload is forwarded unchanged, and a missing key or any thrown error gives null.
     */
    suspend fun getConfiguration(payload: String): ConfigurationDTO? {
        val apiKey = credentials.apiKey ?: return null
        return try {
            api.getAppConfiguration(
                apiKey,
                idProvider.buildUserAgentString(),
                sdkInfo.apiVersion,
                payload
            )
        } catch (ex: Throwable) {
            null
        }
    }

    suspend fun getDeviceNetworkInfo(payload: String): DeviceNetworkInfoDTO? {
        val apiKey = credentials.apiKey ?: return null
        return try {
            api.getDeviceNetworkInfo(
                apiKey,
                idProvider.buildUserAgentString(),
                sdkInfo.apiVersion,
                payload
            )
        } catch (ex: Throwable) {
            null
        }
    }

    private companion object {
        private const val PROXIMITY_DISTANCE = 500_000L
    }
}
