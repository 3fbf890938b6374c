/*
 * Declares a Retrofit GET for retailers by shared category that returns the raw Response for the
 * caller to inspect.
 */
package com.melretec.networking.coroutines.service.searchfilters.endpoints

import com.melretec.networking.service.retailer.response.RetailerWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchFiltersEndPoints {

    /**
     * Only url, auth, userAgent and coordinates have to be given. sort defaults to name, direction
     * to asc and conditions[is_brand] to 0, and Retrofit leaves a null key out of the query.
     */
    @GET
    suspend fun getRetailersBySharedCategoryId(
        @Url url:String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String? = null,
        @Query("ll") coordinates: String,
        @Query("sort") sort: String = "name",
        @Query("direction") direction: String = "asc",
        @Query("conditions[is_brand]") isBrand: Int = 0
    ): Response<DCNetworkResponse<RetailerWrapper>>

}
