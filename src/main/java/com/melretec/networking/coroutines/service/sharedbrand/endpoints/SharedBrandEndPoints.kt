/*
 * Declares the Retrofit calls for shared brands: the products of a brand, brand name autocomplete,
 * and brands by id. Each call takes the complete URL through @Url, plus the Authorization and
 * User-Agent headers and the API key. Each returns a wrapped list response.
 */
package com.melretec.networking.coroutines.service.sharedbrand.endpoints

import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandWrapper
import com.melretec.networking.service.flyergib.response.FlyerGibWrapperDTO
import com.melretec.networkingcore.dto.DCNetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface SharedBrandEndPoints {

    /**
     * Retrofit drops nullable filters that are null from the query, so only the filters that are
     * set narrow the products. isPremium is an Int flag and retailerIds is one string. sortField
     * and sortOrder together set the order.
     */
    @GET
    suspend fun getProductsBySharedBrand(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") userKey: String,
        @Query("ll") coordinates: String,
        @Query("limit") limit: Int,
        @Query("conditions[premium_search]") isPremium: Int?,
        @Query("conditions[price_min]") minPrice: Double?,
        @Query("conditions[price_max]") maxPrice: Double?,
        @Query("conditions[retailer_ids]") retailerIds: String?,
        @Query("sort") sortField: String?,
        @Query("direction") sortOrder: String?,
    ): Response<DCNetworkResponse<FlyerGibWrapperDTO>>

    /**
     * Matches brands by name near the coordinates. limit caps how many come back.
     */
    @GET
    suspend fun getSharedBrandByAutoComplete(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") userKey: String,
        @Query("conditions[name]") name: String,
        @Query("limit") limit: Int,
        @Query("ll") coordinates: String,
    ): Response<DCNetworkResponse<SharedBrandWrapper>>

    /**
     * ids is passed as one query value, so the caller has to join several ids into a single
     * string.
     */
    @GET
    suspend fun getSharedBrandByIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") userKey: String,
        @Query("conditions[ids]") ids: String,
    ): Response<DCNetworkResponse<SharedBrandWrapper>>
}
