/*
 * Declares the Retrofit GET for a single product brand, where the caller builds the full URL,
 * including the id.
 */
package com.melretec.networking.coroutines.service.productbrands.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.productbrands.response.ProductBrandWrapperDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Product brands of the coroutine generation. */
interface ProductBrandsEndPoints {
    /**
     * The only query value is key, and auth and user agent travel as headers.
     */
    @GET
    suspend fun getProductBrand(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Response<DCNetworkResponse<ProductBrandWrapperDTO>>
}
