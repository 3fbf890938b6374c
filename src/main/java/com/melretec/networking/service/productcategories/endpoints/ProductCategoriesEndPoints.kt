/*
 * Declares the Retrofit GET for product categories. The request URL comes from the caller, and
 * auth, user agent and key go on every request. HTTP errors come back inside the Response rather
 * than failing the Single.
 */
package com.melretec.networking.service.productcategories.endpoints

import com.melretec.networking.service.productcategories.response.ProductCategoryWrapperDTO
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ProductCategoriesEndPoints {

    @GET
    fun getProductCategory(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Single<Response<DCNetworkResponse<ProductCategoryWrapperDTO>>>
}
