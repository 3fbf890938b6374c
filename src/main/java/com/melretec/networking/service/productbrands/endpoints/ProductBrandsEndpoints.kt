/*
 * Declares the coroutine GET for one product brand, answered as a list of brand wrappers.
 */
package com.melretec.networking.service.productbrands.endpoints

import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import com.melretec.networking.service.productbrands.response.ProductBrandWrapperDTO

/** Product brands requests of the newest generation: base URL followed by the path part. */
interface ProductBrandsEndpoints {
    /**
     * Both path parts are encoded, so slashes in them go into the URL unescaped, and the base URL
     * and path are joined with nothing between them.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetch(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
    ): Response<NetworkResponse<ProductBrandWrapperDTO>>
}
