/*
 * Declares the Retrofit suspend GET calls for flyers. The request URL is the base URL and the path
 * joined with nothing between them, and encoded = true keeps the slashes in both as given. Each
 * call sends the key in Authorization and the environment in X-Environment.
 */
package com.melretec.networking.service.flyer.endpoints

import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import com.melretec.networking.service.flyer.response.FlyerWrapper

/** Flyers requests of the newest generation: base URL followed by the path part. */
interface FlyerEndpoints {
    /**
     * Takes no query parameters and has the same response type as fetchFlyers.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchFlyer(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
    ): Response<NetworkResponse<FlyerWrapper>>

    /**
     * ll is always sent; limit and radius are nullable, and Retrofit leaves out a query parameter
     * whose value is null.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchFlyers(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("ll") location: String,
        @Query("limit") limit: Int?,
        @Query("radius") radius: Int?,
    ): Response<NetworkResponse<FlyerWrapper>>
}
