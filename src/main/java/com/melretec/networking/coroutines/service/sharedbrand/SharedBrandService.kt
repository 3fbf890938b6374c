/*
 * Fetches shared-brand data over HTTP: one brand's products (flyer gibs) near a location, brands
 * matching a typed name, and brands by id. Each method builds a country-language URL, passes the
 * authorization, user-agent and key values into an endpoint call wrapped in a lambda, and gives it
 * to the inherited makeRequest. It also gives makeRequest two mappers: one unwraps each element of
 * the response's data, the other counts the elements. Only the endpoint interface is kept as a
 * property; every other constructor argument is passed straight to BaseService.
 */
package com.melretec.networking.coroutines.service.sharedbrand

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.sharedbrand.endpoints.SharedBrandEndPoints
import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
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

internal class SharedBrandService(
    private val endPoints: SharedBrandEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(
    apiBaseUrlProvider,
    country,
    userAgentProvider,
    userAndPasswordProvider,
    apiKeyProvider,
    callbackError
), SharedBrandServiceDao {

    /**
     * The brand id goes into the URL path. For brandId 42 the URL is baseUrl + language +
     * "/shared_brands/42/flyer_gibs.json". Latitude and longitude are joined into one coordinates
     * value by formatCoordinates.
     */
    override suspend fun getProductsBySharedBrand(
        brandId: Int,
        latitude: Double, longitude: Double,
        limit: Int,
        filters: QueryParamsFilters
    ): Result<List<FlyerGibDTO>> {
        // Each optional filter is sent as null when unset, because of the safe calls. isPremium is
        // converted with toInt. A retailer list of [3, 7] becomes "3,7". sortingType supplies both
        // the sort field and the sort direction.
        return makeRequest(
            request = {
                endPoints.getProductsBySharedBrand(
                    url = "$baseUrl${country.language}/shared_brands/$brandId/flyer_gibs.json",
                    authorization = authorization,
                    userAgent = getUserAgent(),
                    userKey = key,
                    coordinates = formatCoordinates(latitude, longitude),
                    limit = limit,
                    isPremium = filters.isPremium?.toInt(),
                    minPrice = filters.minPrice,
                    maxPrice = filters.maxPrice,
                    retailerIds = filters.retailersList?.joinToString(","),
                    sortField = filters.sortingType?.sortBy,
                    sortOrder = filters.sortingType?.direction
                )
            },
            listMapper = { data.map { it.item } },
            countMapper = { data.size }
        )
    }

    /**
     * Uses the same shared_brands.json path as getSharedBrandByIds. The two differ only in the
     * parameters they send: name, limit and coordinates here, ids there.
     */
    override suspend fun getSharedBrandByAutocomplete(
        query: String,
        latitude: Double, longitude: Double,
        limit: Int
    ): Result<List<SharedBrandDTO>> {
        return makeRequest(
            request = {
                endPoints.getSharedBrandByAutoComplete(
                    url = "$baseUrl${country.language}/shared_brands.json",
                    authorization = authorization,
                    userAgent = getUserAgent(),
                    userKey = key,
                    name = query,
                    limit = limit,
                    coordinates = formatCoordinates(latitude, longitude)
                )
            },
            listMapper = { data.map { it.data } },
            countMapper = { data.size }
        )
    }

    /**
     * ids is passed through exactly as given, with no joining or validation.
     */
    override suspend fun getSharedBrandByIds(ids: String): Result<List<SharedBrandDTO>> {
        return makeRequest(
            request = {
                endPoints.getSharedBrandByIds(
                    url = "$baseUrl${country.language}/shared_brands.json",
                    authorization = authorization,
                    userAgent = getUserAgent(),
                    userKey = key,
                    ids = ids
                )
            },
            listMapper = { data.map { it.data } },
            countMapper = { data.size }
        )
    }

    /**
     * Overrides the BaseService member that identifies which Service this instance is.
     */
    override fun getRequester() = Service.SHARED_BRAND
}
