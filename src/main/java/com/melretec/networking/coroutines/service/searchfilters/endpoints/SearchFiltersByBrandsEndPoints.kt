/*
 * Declares Retrofit GET calls for brand search filters. Each one suspends and returns the raw
 * Response, so callers must check the HTTP status and body themselves. The full address comes from
 * url, and every call also sends Authorization and User-Agent headers plus key and ll query
 * values.
 */
package com.melretec.networking.coroutines.service.searchfilters.endpoints

import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandWrapper
import com.melretec.networking.service.retailer.response.RetailerWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchFiltersByBrandsEndPoints {
    @GET
    suspend fun getRetailerBySharedBrand(
        @Url url:String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") latLng: String
    ): Response<DCNetworkResponse<RetailerWrapper>>

    /**
     * Sends the same headers and query names as getRetailerBySharedBrand, but the body is parsed
     * as a SharedBrandWrapper.
     */
    @GET
    suspend fun getSharedBrandBySharedCategory(
        @Url url:String,
        @Header("Authorization")auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") ll: String
    ):Response<DCNetworkResponse<SharedBrandWrapper>>


}
