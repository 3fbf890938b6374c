/*
 * Declares Retrofit GET requests for flyer data whose target comes from the @Url argument rather
 * than a fixed path. Each flyer request carries Authorization and User-Agent headers and a key
 * query. Each returns the raw Response wrapping a DCNetworkResponse of FlyerWrapper, so callers
 * can check HTTP status before reading the body. trackPixelUrl stands apart: it sends only the URL
 * and reports completion without a body.
 */
package com.melretec.networking.service.flyer.endpoints

import com.melretec.networking.service.flyer.response.FlyerWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface FlyerEndPoints {

    /**
     * The coordinates go into the ll query as a single string, so the caller decides its format.
     */
    @GET
    fun getFlyers(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String,
        @Query(value = "ll") coordinates: String,
        @Query(value = "page") page: Int
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>

    @GET
    fun getFlyersEasyBuy(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String,
        @Query(value = "conditions[type]") type: String,
        @Query(value = "conditions[is_active]") isActive: Boolean,
        @Query(value = "ll") coordinates: String
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>

    /**
     * This overload of getFlyers adds a limit query, and Kotlin chooses it by the extra trailing
     * Int argument.
     */
    @GET
    fun getFlyers(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String,
        @Query(value = "ll") coordinates: String,
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>

    @GET
    fun getFlyer(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String? = null
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>

    /**
     * A null modifiers is likewise dropped from the query string.
     */
    @GET
    fun getFlyersForGibGroup(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String,
        @Query(value = "conditions[is_active]") isActive: Boolean,
        @Query(value = "modifiers") modifiers: String?,
        @Query(value = "ll") coordinates: String
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>


    /**
     * Unlike the Boolean is_active in the other calls, both flags here are Int and default to 1,
     * so the query sends 1 rather than true.
     */
    @GET
    fun getSponsoredFlyerBySharedCategoryID(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query(value = "key") key: String,
        @Query(value = "ll") coordinates: String,
        @Query(value = "conditions[premium_search]") sponsored: Int = 1,
        @Query(value = "conditions[is_active]") isActive: Int = 1
    ): Single<Response<DCNetworkResponse<FlyerWrapper>>>

    /**
     * The no-cache request header makes caches revalidate with the server, so each tracking
     * request reaches it.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun trackPixelUrl(@Url url: String): Completable
}
