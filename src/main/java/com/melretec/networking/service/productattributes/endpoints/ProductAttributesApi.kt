package com.melretec.networking.service.productattributes.endpoints

import com.melretec.networking.service.productattributes.response.ProductAttributeDto
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The product attributes as the hub names them; the same thing as [ProductAttributesApi]. */
typealias ProductAttributesEndpoints = ProductAttributesApi

/** Product attribute requests of the newest generation: base URL followed by the path part. */
interface ProductAttributesApi {
    @GET("{baseUrl}{url}")
    suspend fun getAttributes(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") clientId: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environment: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<NetworkResponse<ProductAttributeDto>>

    @GET("{baseUrl}{url}")
    suspend fun getAttributeCount(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") clientId: String,
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Header("X-Environment") environment: String,
    ): Response<NetworkResponse<ProductAttributeDto>>
}
