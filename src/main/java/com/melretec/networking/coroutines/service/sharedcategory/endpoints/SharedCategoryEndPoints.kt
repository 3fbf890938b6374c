/*
 * Declares the Retrofit calls behind the shared category service: the filtered products of a
 * category, related categories, categories by id, sponsored products, and category search. Each
 * call takes the complete URL through @Url, the Authorization and User-Agent headers, and the API
 * key. The list calls add the position as ll and a page number. Product calls answer with flyer
 * gib wrappers, and the others with shared category wrappers.
 */
package com.melretec.networking.coroutines.service.sharedcategory.endpoints

import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryWrapper
import com.melretec.networking.service.flyergib.response.FlyerGibWrapperDTO
import com.melretec.networkingcore.dto.DCNetworkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface SharedCategoryEndPoints {

    /**
     * Every nullable filter that is null is omitted from the query, so an empty filter set asks
     * for the unfiltered page. Retailers and brands each travel as one string.
     */
    @GET
    suspend fun getFilteredGibsBySharedCategory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String,
        @Query("ll") latLong: String,
        @Query("page") page: Int,
        @Query("conditions[premium_search]") isPremium: Int?,
        @Query("conditions[price_min]") minPrice: Double?,
        @Query("conditions[price_max]") maxPrice: Double?,
        @Query("conditions[retailer_ids]") retailers: String?,
        @Query("conditions[shared_brand_ids]") brands: String?,
        @Query("sort") sortBy: String?,
        @Query("direction") direction: String?,
    ): Response<DCNetworkResponse<FlyerGibWrapperDTO>>

    /**
     * The category is sent as the shared_category_id query parameter, in addition to whatever the
     * URL holds.
     */
    @GET
    suspend fun getRelatedCategories(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String,
        @Query("ll") latLong: String,
        @Query("page") page: Int,
        @Query("shared_category_id") shared_category_id: Int,
    ): Response<DCNetworkResponse<SharedCategoryWrapper>>

    @GET
    suspend fun getSharedCategoryByIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String,
        @Query("conditions[ids]") ids: String,
    ): Response<DCNetworkResponse<SharedCategoryWrapper>>

    /**
     * sponsored defaults to 1, so any caller that leaves it out asks for premium results.
     */
    @GET
    suspend fun getSponsoredGibs(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String,
        @Query("ll") latLong: String,
        @Query("page") page: Int,
        @Query("conditions[premium_search]") sponsored: Int = 1,
    ): Response<DCNetworkResponse<FlyerGibWrapperDTO>>

    @GET
    suspend fun search(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") apiKey: String,
        @Query("ll") latLong: String,
        @Query("page") page: Int,
        @Query("q") query: String,
    ): Response<DCNetworkResponse<SharedCategoryWrapper>>
}
