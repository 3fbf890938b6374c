/*
 * Declares the Retrofit calls for the retailer list, a single retailer and the retailer count.
 * Each call's whole URL is two path values, baseUrl then url, joined by the @GET template. Both
 * values are marked encoded, so slashes and other characters in them go into the URL as given.
 * Authorization and environment travel as headers, and only the list and single-retailer calls add
 * query parameters.
 */
package com.melretec.networking.service.retailer.endpoints

import com.melretec.networking.service.retailer.response.RetailerItem
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Retailer requests of the newest service: base URL followed by the path part. */
interface RetailerEndpoints {
    @GET("{baseUrl}{url}")
    suspend fun fetchRetailers(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environment: String,
        @Query("page") page: Int,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<RetailerItem>>

    /**
     * Same URL shape and headers as fetchRetailers, but with no page parameter; fields is the only
     * query value sent.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchRetailer(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environment: String,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<RetailerItem>>

    /**
     * Sends no query parameters at all, only the two path values and the two headers. Its body
     * type is the same wrapped retailer response as the other two calls.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchCount(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environment: String,
    ): Response<NetworkResponse<RetailerItem>>
}
