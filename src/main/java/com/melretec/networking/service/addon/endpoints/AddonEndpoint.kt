package com.melretec.networking.service.addon.endpoints

import com.melretec.networking.service.addon.response.AddonResponse
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Addon requests of the newest service: base URL followed by the path part. */
interface AddonEndpoint {
    @GET("{baseUrl}{url}")
    suspend fun fetchAddons(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("conditions[view]") scope: String,
        @Query("conditions[resource_id]") id: String?,
    ): Response<NetworkResponse<AddonResponse>>
}

/** The addon endpoint as the hub names it; the same thing as [AddonEndpoint]. */
typealias AddonEndpoints = AddonEndpoint
