/*
 * Declares the one Retrofit call for shared categories. The whole URL comes from the baseUrl and
 * url path values, both inserted into the template without encoding. Authorization and environment
 * are sent as headers.
 */
package com.melretec.networking.service.sharedcategory.endpoints

import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryWrapper

/** Shared categories requests of the newest generation: base URL followed by the path part. */
interface SharedCategoryEndpoints {
    /**
     * The ids string goes out as the query parameter literally named conditions[ids]. An empty
     * string is still sent as that parameter. The parameter order matches the positional call in
     * SharedCategoryServiceImpl.
     */
    @GET("{baseUrl}{url}")
    suspend fun fetchSharedCategories(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Path("url", encoded = true) url: String,
        @Header("Authorization") requestKey: String,
        @Header("X-Environment") environmentInfo: String,
        @Query("conditions[ids]") ids: String,
    ): Response<NetworkResponse<SharedCategoryWrapper>>
}
