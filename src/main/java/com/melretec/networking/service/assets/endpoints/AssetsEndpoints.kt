/*
 * Declares the single Retrofit call for flyer assets, taking the base URL and the path part as two
 * separate values that form the request URL.
 */
package com.melretec.networking.service.assets.endpoints

import com.melretec.networking.service.assets.response.AssetWrapper
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Assets requests of the newest generation: base URL followed by the path part. */
interface AssetsEndpoints {
    /**
     * Both path values are encoded = true, so Retrofit inserts them as given and slashes in the
     * path part stay unescaped; name and fields go out as query parameters.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchAssets(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("conditions[name]") name: String,
        @Query("fields") fields: String,
    ): Response<NetworkResponse<AssetWrapper>>
}
