/*
 * Declares the Retrofit call for a flyer gib's product products. The caller supplies the complete
 * URL, so no base path is joined here.
 */
package com.melretec.networking.coroutines.service.productproducts.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.service.productproducts.response.ProductProductWrapperDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** The product of a flyer gib of the coroutine generation. */
interface ProductProductsEndPoints {
    @GET
    suspend fun getProductProduct(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Response<DCNetworkResponse<ProductProductWrapperDTO>>
}
