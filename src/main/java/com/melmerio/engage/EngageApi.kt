/*
 * Declares the Retrofit calls to the remote service: creating and updating installations, reading
 * app configuration and device network info, sending heartbeats and fetching push proximity
 * campaigns. Every path starts with a version segment, and every call sends an x-api-key header;
 * all but the proximity call also send a User-Agent. Methods that return a bare DTO make Retrofit
 * throw on a non-2xx reply, while those returning Response leave the status for the caller to
 * check.
 */
package com.melmerio.engage

import com.melmerio.sdk.networking.configuration.data.ConfigurationDTO
import com.melmerio.sdk.networking.device.data.DeviceNetworkInfoDTO
import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface EngageApi {
    @ApiEndpoint
    @POST("{version}/installations")
    suspend fun createInstallation(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Path("version") version: String,
        @Body body: CreateInstallationRequestDTO
    ): InstallationResponseDTO

    /**
     * Returns Response so the caller can read the status code and error body instead of catching
     * an exception.
     */
    @ApiEndpoint
    @PUT("{version}/installations/{installationID}")
    suspend fun updateInstallation(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Path("version") version: String,
        @Path("installationID") installationId: String,
        @Body body: UpdateInstallationRequestDTO
    ): Response<InstallationResponseDTO>

    @ApiEndpoint
    @GET("{version}/apps/{appID}")
    suspend fun getAppConfiguration(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Path("version") version: String,
        @Path("appID") appId: String
    ): ConfigurationDTO

    /**
     * The network id fills the path segment, so the device lookup is keyed by the id that
     * installation creation returns.
     */
    @ApiEndpoint
    @GET("{version}/devices/{networkID}")
    suspend fun getDeviceNetworkInfo(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Path("version") version: String,
        @Path("networkID") networkId: String
    ): DeviceNetworkInfoDTO

    /**
     * This is the only call here not marked with ApiEndpoint, and its Void body means only the
     * status of the reply matters.
     */
    @POST("{version}/installations/{installationID}/heartbeat")
    suspend fun sendHeartbeat(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Path("version") version: String,
        @Path("installationID") installationId: String
    ): Response<Void>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null latitude,
     * longitude or radius drops it from the URL.
     */
    @ApiEndpoint
    @GET("{version}/apps/{appId}/push_proximities")
    suspend fun getPushProximities(
        @Header("x-api-key") apiKey: String,
        @Path("version") version: String,
        @Path("appId") appId: String,
        @Query("end_date") endDate: Int,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
        @Query("radius") radius: Long?
    ): PrxCampaignResponse
}
