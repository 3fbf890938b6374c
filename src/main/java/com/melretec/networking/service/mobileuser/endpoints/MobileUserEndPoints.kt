/*
 * Declares the Retrofit HTTP calls for creating, reading and updating a mobile user. Every method
 * takes the full request address through @Url, so Retrofit's configured base URL is not used for
 * these calls. Each call also sends Authorization and User-Agent headers and the API key as the
 * "key" query parameter. Results come back as Single<Response<…>>, so a non-success HTTP status
 * still arrives as a Response that the caller must inspect; only transport failures end the Single
 * with an error.
 */
package com.melretec.networking.service.mobileuser.endpoints

import com.melretec.networking.service.mobileuser.request.MobileUserRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithIdentityRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithPreferredRetailersRequestWrapperDTO
import com.melretec.networking.service.mobileuser.response.MobileUserWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface MobileUserEndPoints {

    /**
     * Sends the plain request wrapper as a POST body; the caller builds the wrapper and the target
     * URL.
     */
    @POST
    fun createMobileUser(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body mobileUserRequestWrapper: MobileUserRequestWrapperDTO,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>


    /**
     * Same as createMobileUser but with a body that also carries identity data.
     */
    @POST
    fun createMobileUserWithIdentity(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body mobileUserWithIdentityRequestWrapperDTO: MobileUserWithIdentityRequestWrapperDTO,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>



    /**
     * A GET with no body; the user to fetch must be encoded in `url` by the caller.
     */
    @GET
    fun geteMobileUser(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>


    /**
     * Same body type as createMobileUser, sent with PUT; which user is updated is determined only
     * by `url`.
     */
    @PUT
    fun updateMobileUser(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body mobileUserRequestWrapper: MobileUserRequestWrapperDTO,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>

    /**
     * PUT variant whose body carries identity data alongside the user fields.
     */
    @PUT
    fun updateMobileUserWithIdentity(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body mobileUserWithIdentityRequestWrapperDTO: MobileUserWithIdentityRequestWrapperDTO,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>


    /**
     * PUT variant whose body carries the preferred retailers alongside the user fields.
     */
    @PUT
    fun updateMobileUserWithPreferredRetailers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body mobileUserWithPreferredRetailersRequestWrapperDTO: MobileUserWithPreferredRetailersRequestWrapperDTO,
        @Query("key") apiKey: String
    ): Single<Response<DCNetworkResponse<MobileUserWrapper>>>


}
