package com.melretec.networking.coroutines.service.searchfilters.bybrands

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.searchfilters.endpoints.SearchFiltersByBrandsEndPoints
import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
import com.melretec.networking.service.retailer.response.RetailerDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.language
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider

/**
 * Search filters service by brand
 * @param endPoints End points of the service
 * @param country Country whose language is used in the request URLs
 * @param userAndPasswordProvider API user and password provider
 * @param userAgentProvider User agent to request the API
 * @param apiBaseUrlProvider API base URL to request
 * @param apiKeyProvider API Key to request
 */
class SearchFiltersServiceByBrands(
    private val endPoints: SearchFiltersByBrandsEndPoints,
    country: Country,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(
    apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError
), SearchFiltersServiceByBrandsDao {

    //region override methods
    override suspend fun getRetailersBySharedBrand(
        sharedBrandId: Int, latitude: Double, longitude: Double
    ): Result<List<RetailerDTO>?> {
        // The URL puts the country language before the resource, e.g. sharedBrandId 12 gives
        // "<baseUrl><language>/shared_brands/12/retailers.json". Coordinates travel separately,
        // built by formatCoordinates. listMapper unwraps the inner data of each element of the
        // response list. countMapper is the size of that same list.
        return makeRequest(
            request = {
                endPoints.getRetailerBySharedBrand(
                    url = "$baseUrl${country.language}/shared_brands/$sharedBrandId/retailers.json",
                    auth = authorization,
                    userAgent = getUserAgent(),
                    key = key,
                    latLng = formatCoordinates(latitude, longitude)
                )
            },
            listMapper = { data.map { it.data } },
            countMapper = { data.size }
        )
    }

    /**
     * Mirrors getRetailersBySharedBrand and uses the same auth, user agent, key and coordinate
     * fields. Only the path and the DTO type differ.
     */
    override suspend fun getSharedBrandBySharedCategory(
        sharedCategoryId: Int, latitude: Double, longitude: Double
    ): Result<List<SharedBrandDTO>?> {
        // For example, sharedCategoryId 7 gives
        // "<baseUrl><language>/shared_categories/7/shared_brands.json".
        return makeRequest(
            request = {
                endPoints.getSharedBrandBySharedCategory(
                    url = "$baseUrl${country.language}/shared_categories/$sharedCategoryId/shared_brands.json",
                    auth = authorization,
                    userAgent = getUserAgent(),
                    key = key,
                    ll = formatCoordinates(latitude, longitude)
                )
            },
            listMapper = { data.map { it.data } },
            countMapper = { data.size }
        )
    }

    /**
     * Both requests of this class report the same SEARCH_FILTERS_BY_BRAND requester.
     */
    override fun getRequester(): Service = Service.SEARCH_FILTERS_BY_BRAND
    //endregion
}
