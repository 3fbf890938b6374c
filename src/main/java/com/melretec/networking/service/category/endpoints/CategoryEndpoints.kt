/*
 * Declares the Retrofit call for categories, with the base URL and the path part passed as
 * separate values.
 */
package com.melretec.networking.service.category.endpoints

import com.melretec.networking.service.category.response.CategoryWrapper
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Categories requests of the newest generation: base URL followed by the path part. */
interface CategoryEndpoints {
    /**
     * The encoded paths are inserted unescaped. categoryId is nullable, and CategoryServiceImpl
     * passes 1, "priority" and the id as text.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchCategories(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("limit") limit: Int,
        @Query("sort") sort: String,
        @Query("conditions[id]") categoryId: String?,
    ): Response<NetworkResponse<CategoryWrapper>>
}
