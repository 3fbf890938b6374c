/*
 * Declares the one Retrofit call that every store request uses. The full URL is passed in, and the
 * filters go as query parameters.
 */
package com.melretec.networking.coroutines.service.store_service.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.store.response.StoreWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Stores of the coroutine generation. */
interface StoreEndPoints {
    /**
     * Only url, the headers, key and coordinates are required. limit, modifiers, categoryIds and
     * hasPromo default to null and are then left out of the query.
     */
    @GET
    suspend fun getStores(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String,
        @Query("limit") limit: Int? = null,
        @Query("modifiers") modifiers: String? = null,
        @Query("conditions[category_id]") categoryIds: String? = null,
        @Query("conditions[has_promo]") hasPromo: Int? = null
    ): Response<DCNetworkResponse<StoreWrapper>>
}
