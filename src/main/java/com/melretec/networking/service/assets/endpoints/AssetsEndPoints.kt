/*
 * Declares the Retrofit GET call that queries assets by name, returning the raw HTTP Response
 * around a DCNetworkResponse of AssetWrapper items.
 */
package com.melretec.networking.service.assets.endpoints

import com.melretec.networking.service.assets.response.AssetWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface AssetsEndPoints {

    /**
     * The caller supplies the full URL, while the name condition and the fields selection go out
     * as query parameters.
     */
    @GET
    fun getAssets(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("conditions[name]") name: String,
        @Query("fields") fields: String
    ): Single<Response<DCNetworkResponse<AssetWrapper>>>
}
