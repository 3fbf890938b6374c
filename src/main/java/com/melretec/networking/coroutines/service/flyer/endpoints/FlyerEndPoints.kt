/*
 * Declares the Retrofit GET for flyer lists, with a URL built by the caller, auth and user agent
 * sent as headers, and filters sent as query parameters.
 */
package com.melretec.networking.coroutines.service.flyer.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.flyer.response.FlyerWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Flyer lists of the coroutine generation. */
interface FlyerEndPoints {
    /**
     * A null sponsored value drops conditions[premium_search] from the query, and FlyerService
     * always passes 1.
     */
    @GET
    suspend fun getFlyers(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String,
        @Query("conditions[premium_search]") sponsored: Int?
    ): Response<DCNetworkResponse<FlyerWrapper>>
}
