/*
 * Retrofit endpoint for fetching one product, yielding the raw HTTP response around a
 * network-response envelope that holds the wrapped product.
 */
package com.melretec.networking.service.productproducts.endpoints

import com.melretec.networking.service.productproducts.response.ProductProductWrapperDTO
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ProductProductsEndPoints {
    @GET
    fun getProductProduct(@Url url: String,
                          @Header("Authorization") auth: String,
                          @Header("User-Agent") userAgent: String,
                          @Query("key") key: String): Single<Response<DCNetworkResponse<ProductProductWrapperDTO>>>

}
