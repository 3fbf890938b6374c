/*
 * Fetches shared categories and flyer products from a country-specific REST API, turning each call
 * into a Result of DTO lists. Every public method builds an absolute URL from the inherited
 * baseUrl and the country's language, attaches the inherited authorization, user agent and key,
 * and hands the endpoint call to the inherited makeRequest. Three lambdas go to makeRequest: one
 * performs the request, one maps each element of the response data to its inner DTO, and one
 * reports how many elements came back.
 */
package com.melretec.networking.coroutines.service.sharedcategory

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.sharedcategory.endpoints.SharedCategoryEndPoints
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryDTO
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.language
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.ext.toInt

/**
 * Implementation of SharedCategoryServiceDao that makes the shared category requests
 * through the SharedCategoryEndPoints
 */
class SharedCategoryService(private val endPoints: SharedCategoryEndPoints,
                            userAndPasswordProvider: ApiUserAndPasswordProvider,
                            country: Country,
                            userAgentProvider: UserAgentProvider,
                            apiBaseUrlProvider: ApiBaseUrlProvider,
                            apiKeyProvider: ApiKeyProvider,
                            callbackError: (RichNetworkingException) -> Unit) :
        BaseService(apiBaseUrlProvider,
                country,
                userAgentProvider,
                userAndPasswordProvider,
                apiKeyProvider,
                callbackError), SharedCategoryServiceDao {

    /**
     * Returns the products of one shared category near the given point, narrowed by the optional
     * filters.
     */
    override suspend fun getProductsBySharedCategoryID(
            sharedCategoryId: Int,
            latitude: Double,
            longitude: Double,
            page: Int,
            filters: QueryParamsFilters
    ): Result<List<FlyerGibDTO>> =
            makeRequest({
                // Each null filter is passed on as null, so the endpoint gets no value for it.
                // Retailer and brand lists are joined with commas, so [3, 7] becomes "3,7". A null
                // sortingType leaves both sortBy and direction null. For sharedCategoryId 42 the
                // path ends in /shared_categories/42/flyer_gibs.json.
                endPoints.getFilteredGibsBySharedCategory(
                        url = "$baseUrl${country.language}/shared_categories/$sharedCategoryId/flyer_gibs.json",
                        authorization = authorization,
                        userAgent = getUserAgent(),
                        apiKey = key,
                        latLong = formatCoordinates(latitude, longitude),
                        page = page,
                        isPremium = filters.isPremium?.toInt(),
                        minPrice = filters.minPrice,
                        maxPrice = filters.maxPrice,
                        retailers = filters.retailersList?.joinToString(","),
                        brands = filters.brandsList?.joinToString(","),
                        sortBy = filters.sortingType?.sortBy,
                        direction = filters.sortingType?.direction,
                )

            }, { data.map { it.item } }, { data.size })

    /**
     * Lists the shared categories related to one category, paged and located by the coordinates.
     */
    override suspend fun getRelatedCategories(
            sharedCategoryId: Int,
            latitude: Double,
            longitude: Double,
            page: Int,
    ): Result<List<SharedCategoryDTO>> =
            makeRequest({
                // The category id goes into both the URL path and the shared_category_id
                // parameter.
                endPoints.getRelatedCategories(
                        "$baseUrl${country.language}/shared_categories/$sharedCategoryId/shared_categories.json",
                        authorization,
                        getUserAgent(),
                        key,
                        formatCoordinates(latitude, longitude),
                        page,
                        shared_category_id = sharedCategoryId)

            }, { data.map { it.data } }, { data.size })

    /**
     * ids is passed through unchanged, so the caller must already have it in the form the endpoint
     * expects.
     */
    override suspend fun getSharedCategoryByIds(
            ids: String,
    ): Result<List<SharedCategoryDTO>> =
            makeRequest({
                // Uses the same shared_categories.json path as search; only the ids parameter sets
                // the two requests apart.
                endPoints.getSharedCategoryByIds(
                        "$baseUrl${country.language}/shared_categories.json",
                        authorization,
                        getUserAgent(),
                        key,
                        ids = ids)

            }, { data.map { it.data } }, { data.size })

    /**
     * Sponsored products take no category or filters, only a location and a page.
     */
    override suspend fun getSponsoredProducts(
            latitude: Double,
            longitude: Double,
            page: Int,
    ): Result<List<FlyerGibDTO>> =
            makeRequest({
                // Calls the general flyer_gibs.json path without a category segment. The results
                // are mapped to item, the same as for category products.
                endPoints.getSponsoredGibs(
                        "$baseUrl${country.language}/flyer_gibs.json",
                        authorization,
                        getUserAgent(),
                        key,
                        formatCoordinates(latitude, longitude),
                        page,
                        )

            }, { data.map { it.item } }, { data.size })

    /**
     * Searches shared categories by free text near the given point, one page at a time.
     */
    override suspend fun search(
            query: String,
            latitude: Double,
            longitude: Double,
            page: Int,
    ): Result<List<SharedCategoryDTO>> =
            makeRequest({
                // The query is sent as a named parameter alongside the coordinates string from
                // formatCoordinates and the page.
                endPoints.search(
                        "$baseUrl${country.language}/shared_categories.json",
                        authorization,
                        getUserAgent(),
                        key,
                        formatCoordinates(latitude, longitude),
                        page,
                        query = query)

            }, { data.map { it.data } }, { data.size })

    /**
     * Reports this service as Service.SHARED_CATEGORY to the base class.
     */
    override fun getRequester(): Service = Service.SHARED_CATEGORY
}
