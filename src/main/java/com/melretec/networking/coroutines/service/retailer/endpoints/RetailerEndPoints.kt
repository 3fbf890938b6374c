/*
 * Declares the Retrofit call that lists retailers from a full URL. Paging, position and field
 * filters travel as query parameters.
 */
package com.melretec.networking.coroutines.service.retailer.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.retailer.response.RetailerWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Retailers of the coroutine generation: lists, counts and one retailer. */
interface RetailerEndPoints {
    /**
     * The defaults ask for page 1 with up to 500 retailers. Retrofit leaves latLng, hasStore and
     * fields out of the query when they are null.
     */
    @GET
    suspend fun getRetailers(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") latLng: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 500,
        @Query("conditions[has_stores]") hasStore: Boolean? = null,
        @Query("fields") fields: String? = null
    ): Response<DCNetworkResponse<RetailerWrapper>>
}
