/*
 * Declares Retrofit GET calls for store lookups, each taking the full request URL through @Url, so
 * no path is fixed here. Every call sends Authorization and User-Agent headers plus a key query
 * parameter, and returns a Single of the raw Retrofit Response so callers can check the HTTP
 * status before unwrapping the DCNetworkResponse body.
 */
package com.melretec.networking.service.store.endpoints

import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

@Suppress("LongParameterList")
internal interface StoreEndPoints {

    @GET
    fun getStores(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String
    ): Single<Response<DCNetworkResponse<StoreWrapper>>>

    /**
     * This is the paged variant, where sort and direction default to distance ascending when a
     * Kotlin caller omits them.
     */
    @GET
    fun getStores(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort") sortBy: String = "distance",
        @Query("direction") direction: String = "asc"
    ): Single<Response<DCNetworkResponse<StoreWrapper>>>

    /**
     * When modifiers is null, Retrofit leaves that query parameter out of the URL.
     */
    @GET
    fun getStores(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String,
        @Query("modifiers") modifiers: String?
    ): Single<Response<DCNetworkResponse<StoreWrapper>>>

    @GET
    fun getStore(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Single<Response<DCNetworkResponse<StoreWrapper>>>
}
