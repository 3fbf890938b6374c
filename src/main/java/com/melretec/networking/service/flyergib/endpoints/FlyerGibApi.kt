/*
 * Declares the newest flyer gib requests as Retrofit suspend GETs that return a NetworkResponse of
 * item wrappers. The parameter order differs between methods, and fetchNearbyFlyerGibItems has
 * baseUrl before environmentInfo. Positional Kotlin callers must follow each declaration, while
 * Retrofit itself binds by the annotation names.
 */
package com.melretec.networking.service.flyergib.endpoints

import com.melretec.networking.service.flyergib.response.FlyerGibGroupItem
import com.melretec.networking.service.flyergib.response.FlyerGibItem
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Flyer gib requests of the newest service: the URL is the base URL followed by the path part
 * (client id, locale, resource), the credentials go in the Authorization header.
 */
interface FlyerGibApi {

    /**
     * insight and radius are nullable and left out of the query when null; fields is always sent.
     */
    @GET("{baseUrl}{urlPart}")
    suspend fun fetchFlyerGibItem(
        @Path("urlPart", encoded = true) urlPart: String,
        @Header("Authorization") apiKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Query("insight") insight: String?,
        @Query("radius") radius: Int?,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<FlyerGibItem>>

    /**
     * This is the only call here with no query parameters and the only one that returns group
     * wrappers.
     */
    @GET("{baseUrl}{urlPart}")
    suspend fun fetchFlyerGibGroup(
        @Path("urlPart", encoded = true) urlPart: String,
        @Header("Authorization") apiKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
    ): Response<NetworkResponse<FlyerGibGroupItem>>

    /**
     * Both ll and radius are required here, unlike the nullable radius of fetchFlyerGibItem.
     */
    @GET("{baseUrl}{urlPart}")
    suspend fun fetchNearbyFlyerGibItems(
        @Path("urlPart", encoded = true) urlPart: String,
        @Header("Authorization") apiKey: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("ll") location: String,
        @Query("radius") radius: Int,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<FlyerGibItem>>

    /**
     * encoded is not set, so Retrofit URL-encodes the q value and the raw search text can be
     * passed in.
     */
    @GET("{baseUrl}{urlPart}")
    suspend fun searchFlyerGibItems(
        @Path("urlPart", encoded = true) urlPart: String,
        @Header("Authorization") apiKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Query("q") query: String,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<FlyerGibItem>>
}
