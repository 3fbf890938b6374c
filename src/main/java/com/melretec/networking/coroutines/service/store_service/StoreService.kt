/*
 * Loads stores near a position for one country: by category filter, by flyer, by retailer, and the
 * nearest stores of a category along with their count. The four list calls share the private
 * stores helper, which joins the base URL, the language and a relative path. The count call builds
 * its own URL and reads the metadata instead of the list. Every call goes through makeRequest and
 * StoreEndPoints.getStores.
 */
package com.melretec.networking.coroutines.service.store_service

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.store_service.endpoints.StoreEndPoints
import com.melretec.networking.service.store.response.StoreDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.language

/**
 * Stores of a country, as the Rx StoreService asks for them: lists are limited, the nearest ones carry the "nearest" modifier.
 */
internal class StoreService(
    private val endPoints: StoreEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    StoreServiceDaoCoroutines {

    override fun getRequester() = Service.STORE

    /**
     * Retrofit drops optional arguments that are null from the query. Each list entry is unwrapped
     * to its data, and the count is the number of entries.
     */
    private suspend fun stores(
        path: String,
        latitude: Double,
        longitude: Double,
        limit: Int? = null,
        modifiers: String? = null,
        categoryIds: String? = null,
        hasPromo: Int? = null
    ) = makeRequest(
        request = {
            endPoints.getStores("$baseUrl${country.language}/$path", authorization, getUserAgent(), key,
                formatCoordinates(latitude, longitude), limit, modifiers, categoryIds, hasPromo)
        },
        listMapper = { data.map { it.data } },
        countMapper = { data.size }
    )

    /**
     * Category ids are joined with commas, and a false hasPromo sends nothing rather than 0.
     * Example: ids [3, 7] with hasPromo true give conditions[category_id]=3,7 and
     * conditions[has_promo]=1.
     */
    override suspend fun getStoresForCategoriesFilter(
        categoryIds: List<Int>,
        hasPromo: Boolean,
        latitude: Double,
        longitude: Double,
        limit: Int
    ) = stores("stores.json", latitude, longitude, limit, categoryIds = categoryIds.joinToString(","), hasPromo = if (hasPromo) 1 else null)

    override suspend fun getStoresForFlyer(flyerId: Int, latitude: Double, longitude: Double, limit: Int) =
        stores("flyers/$flyerId/stores.json", latitude, longitude, limit)

    override suspend fun getStoresForRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int) =
        stores("retailers/$retailerId/stores.json", latitude, longitude, limit)

    /**
     * No limit is sent here, unlike the flyer and retailer lists.
     */
    override suspend fun getStoresNearestForCategory(categoryDetailsId: Int, lat: Double, lon: Double) =
        stores("categories/$categoryDetailsId/stores.json", lat, lon, modifiers = "nearest")

    /**
     * The count is read from the stores/count.json path under the category, with the same
     * "nearest" modifier. listMapper yields null when the metadata is missing, and countMapper
     * reports one for the single value.
     */
    override suspend fun getStoresNearestForCategoryCount(categoryDetailsId: Int, lat: Double, lon: Double) = makeRequest(
        request = {
            endPoints.getStores("$baseUrl${country.language}/categories/$categoryDetailsId/stores/count.json", authorization,
                getUserAgent(), key, formatCoordinates(lat, lon), modifiers = "nearest")
        },
        listMapper = { metadata?.count },
        countMapper = { 1 }
    )
}
