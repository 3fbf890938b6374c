/*
 * Retrofit GET calls for retailer data, where the caller passes the full request URL with @Url and
 * every call sends Authorization and User-Agent headers plus a key query parameter. Each call
 * returns a Single of the raw Response, so callers can read the HTTP status as well as the
 * DCNetworkResponse body.
 */
package com.melretec.networking.service.retailer.endpoints

import com.melretec.networking.service.retailer.response.RetailerWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface RetailerEndPoints {

    /**
     * Pages default to 1 with 500 per page. Retrofit leaves out ll and conditions[has_stores] when
     * they are null.
     */
    @GET
    fun getRetailers(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") latLng: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 500,
        @Query("conditions[has_stores]") hasStore: Boolean? = null,
        @Query("fields") fields: String
    ): Single<Response<DCNetworkResponse<RetailerWrapper>>>

    /**
     * Takes the same location and store filters as getRetailers, but has no paging or fields
     * parameters.
     */
    @GET
    fun getRetailerCount(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") latLng: String? = null,
        @Query("conditions[has_stores]") hasStore: Boolean? = null
    ): Single<Response<DCNetworkResponse<RetailerWrapper>>>

    /**
     * Only the URL picks out the retailer, and fields selects what comes back.
     */
    @GET
    fun getRetailer(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("fields") fields: String
    ): Single<Response<DCNetworkResponse<RetailerWrapper>>>
}
