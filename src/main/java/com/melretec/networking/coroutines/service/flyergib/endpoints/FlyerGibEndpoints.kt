/*
 * Declares the Retrofit GET for flyer gibs, where the caller builds the URL and type and limit are
 * optional filters.
 */
package com.melretec.networking.coroutines.service.flyergib.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.flyergib.response.FlyerGibWrapperDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Flyer gibs of the coroutine generation. */
interface FlyerGibEndpoints {
    /**
     * A null type or limit omits that query parameter instead of sending an empty value.
     */
    @GET
    suspend fun getFlyerGibs(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("conditions[type]") type: String?,
        @Query("limit") limit: Int?
    ): Response<DCNetworkResponse<FlyerGibWrapperDTO>>
}
