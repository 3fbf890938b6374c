/*
 * Finds the retailers that carry one shared category near a position, for the service's country.
 * The request URL is built from the base URL, the country's language and the category id.
 * makeRequest from BaseService runs the request, unwraps each list entry's data into a RetailerDTO
 * and counts the entries.
 */
package com.melretec.networking.coroutines.service.searchfilters

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.searchfilters.endpoints.SearchFiltersEndPoints
import com.melretec.networking.service.retailer.response.RetailerDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.language

/**
 * Search filters of a country.
 */
internal class SearchFiltersService(
    private val endPoints: SearchFiltersEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    SearchFiltersServiceDao {

    override fun getRequester() = Service.SEARCH_FILTERS

    /**
     * Latitude and longitude go through formatCoordinates into the coordinates argument. Example:
     * category 12 with language "fr" calls baseUrl + "fr/shared_categories/12/retailers.json". A
     * body of three wrappers then yields three retailers and a count of three.
     */
    override suspend fun getRetailersBySharedCategoryId(sharedCategoryId: Int, latitude: Double, longitude: Double) = makeRequest(
        request = {
            endPoints.getRetailersBySharedCategoryId(
                url = "$baseUrl${country.language}/shared_categories/$sharedCategoryId/retailers.json",
                auth = authorization, userAgent = getUserAgent(), key = key, coordinates = formatCoordinates(latitude, longitude)
            )
        },
        listMapper = { data.map { it.data } },
        countMapper = { data.size }
    )
}
