/*
 * Declares the Retrofit GET that FlyerInsertService calls: the caller builds the URL, auth and
 * user agent go in headers, and key and coordinates go in the query.
 */
package com.melretec.networking.coroutines.service.flyerinsert.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.flyerinsert.response.FlyerInsertWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Flyer inserts (extra pages put into a flyer) of the coroutine generation. */
interface FlyerInsertEndPoints {
    /**
     * Every parameter is non-null, so each request carries both key and ll.
     */
    @GET
    suspend fun getFlyerInserts(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String
    ): Response<DCNetworkResponse<FlyerInsertWrapper>>
}
