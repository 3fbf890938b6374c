/*
 * Declares Retrofit GET calls for product attributes. The caller passes the full URL, credentials,
 * user agent and key on every call. The Single emits a Response for any HTTP status, so the caller
 * must check the status.
 */
package com.melretec.networking.service.productattributes.endpoints

import com.melretec.networking.service.productattributes.response.ProductAttributeWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ProductAttributesEndPoints {

    @GET
    fun getProductAttributes(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Single<Response<DCNetworkResponse<ProductAttributeWrapper>>>

    /**
     * Takes no page or limit, yet decodes into the same wrapper type as the paged call.
     */
    @GET
    fun getProductAttributesCount(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Single<Response<DCNetworkResponse<ProductAttributeWrapper>>>
}
