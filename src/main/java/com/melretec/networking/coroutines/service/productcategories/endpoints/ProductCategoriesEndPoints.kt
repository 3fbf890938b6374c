/*
 * Declares the Retrofit GET for a single product category, where the caller builds the whole URL.
 */
package com.melretec.networking.coroutines.service.productcategories.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.productcategories.response.ProductCategoryWrapperDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Product categories of the coroutine generation. */
interface ProductCategoriesEndPoints {
    /**
     * The id sits in the URL, so key is the only query parameter.
     */
    @GET
    suspend fun getProductCategory(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Response<DCNetworkResponse<ProductCategoryWrapperDTO>>
}
