/*
 * Declares the Retrofit calls for one mobile user, each answering with a NetworkResponse of
 * MobileUserWrapper entries. The whole URL is baseUrl followed by url, both inserted with encoded
 * = true so Retrofit does not escape the slashes of the path, and every call sends the
 * Authorization and X-Environment headers.
 */
package com.melretec.networking.service.mobileuser.endpoints

import com.melretec.networking.service.mobileuser.request.MobileUserRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithPreferredRetailersRequestWrapperDTO
import com.melretec.networking.service.mobileuser.response.MobileUserWrapper
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The mobile user requests of the newest generation: base URL followed by the path part. */
interface MobileUserEndpoints {
    /**
     * Creates a user; the body is the MobileUser wrapper of device and settings.
     */
    @POST("{baseUrl}{url}")
    suspend fun createMobileUser(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Body body: MobileUserRequestWrapperDTO,
    ): Response<NetworkResponse<MobileUserWrapper>>

    /**
     * Updates the user at url with the same body type as createMobileUser.
     */
    @PUT("{baseUrl}{url}")
    suspend fun updateMobileUser(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Body body: MobileUserRequestWrapperDTO,
    ): Response<NetworkResponse<MobileUserWrapper>>

    /** The user with its profile (preferred retailers, followed brands and categories, saved searches). */
    @PUT("{baseUrl}{url}")
    suspend fun updateMobileUserProfile(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Body body: MobileUserWithPreferredRetailersRequestWrapperDTO,
    ): Response<NetworkResponse<MobileUserWrapper>>

    /**
     * Reads the user; unlike the other calls it sends no body.
     */
    @GET("{baseUrl}{url}")
    suspend fun getMobileUser(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
    ): Response<NetworkResponse<MobileUserWrapper>>
}
