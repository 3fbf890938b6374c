/*
 * Serves store lookups for one country as RxJava Singles: one store by id, store lists and counts
 * near a coordinate pair, for all stores or for a category, flyer or retailer, and nearest stores
 * for a category. Credentials, key, base URL and user agent come from BaseService. Each public
 * method only chooses a URL and hands it to one of three private loaders; getStore alone calls its
 * endpoint directly. The loaders differ in which getStores overload they call and which extractor
 * reads the body.
 */
package com.melretec.networking.service.store

import com.melretec.core.Country
import com.melretec.networking.service.store.endpoints.StoreEndPoints
import com.melretec.networking.service.store.response.StoreDTO
import com.melretec.networking.service.store.response.StoreWrapper
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

import retrofit2.Response

/**
 * Every public call builds its URL as baseUrl + country language + a path, then runs the same
 * chain: createPairOfNetworkResponseAndBody, reportEmptyBodyIfNeeded, mapNetworkErrors, all tagged
 * with requester.
 */
internal class StoreRxService(
    private val endPoints: StoreEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    StoreServiceDao {

    /**
     * Returns the raw Response so callers pick their own extractor. The extra "nearest" argument
     * is the only difference from the plain store request.
     */
    private fun loadNearestStores(
        url: String,
        latitude: Double,
        longitude: Double
    ): Single<Response<DCNetworkResponse<StoreWrapper>>> {
        // The user agent is read from BaseService on every call, not cached here. The callers are
        // getStoresNearestForCategory and getStoresNearestForCategoryCount, which differ only in
        // URL and extractor.
        val userAgent = getUserAgent()
        // Coordinates go as one formatted value built from latitude and longitude.
        return endPoints.getStores(url, authorization, userAgent, key, latitude.formatCoordinates(longitude), "nearest")
    }

    /**
     * Shared by getStores and its category, flyer and retailer variants; those four differ only in
     * the URL they pass.
     */
    private fun loadStores(
        url: String,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // Here both a mapper and an empty-list checker go to reportEmptyBodyIfNeeded, while the
        // count and single-store chains pass only an extractor.
        val userAgent = getUserAgent()
        // The fixed 1 and the caller's limit follow the coordinates. Count requests send neither.
        return endPoints.getStores(
            url,
            authorization,
            userAgent,
            key,
            latitude.formatCoordinates(longitude),
            1,
            limit
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(StoreListMapper, EmptyListChecker, requester, networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Shared by both count endpoints. The number comes from response metadata, not from the store
     * list.
     */
    private fun loadStoresCount(url: String, latitude: Double, longitude: Double): Single<Int> {
        // Callers are getStoresCount and getStoresForCategoryCount.
        val userAgent = getUserAgent()
        // CountExtractor is the only reader given. requester and networkErrorSource are passed by
        // name because the checker position is skipped.
        return endPoints.getStores(url, authorization, userAgent, key, latitude.formatCoordinates(longitude))
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(CountExtractor, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Passed to reportEmptyBodyIfNeeded and mapNetworkErrors so their results are tagged as STORE.
     */
    override val requester: Service
        get() = Service.STORE

    override fun getStore(id: Int): Single<StoreDTO> {
        // For id 42 the path after the language segment is /stores/42.json.
        val url = baseUrl + country.getLanguage() + "/stores/" + id + ".json"
        val userAgent = getUserAgent()
        // Uses the id-specific getStore endpoint with no coordinates. StoreExtractor reads the
        // single store from the body, and no empty-list checker applies.
        return endPoints.getStore(url, authorization, userAgent, key)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(StoreExtractor, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * limit is passed to the request unchanged; this method adds only the URL.
     */
    override fun getStores(
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // The language follows baseUrl directly, and this code adds no separator between them, so
        // the result is baseUrl + language + "/stores.json".
        return loadStores(
            baseUrl + country.getLanguage() + "/stores.json",
            latitude,
            longitude,
            limit
        )
    }

    /**
     * Counts the stores near the coordinates, read by CountExtractor through loadStoresCount.
     */
    override fun getStoresCount(
        latitude: Double,
        longitude: Double
    ): Single<Int> {
        // The path ends in /stores/count.json instead of /stores.json.
        return loadStoresCount(
            baseUrl + country.getLanguage() + "/stores/count.json",
            latitude,
            longitude
        )
    }

    override fun getStoresForCategory(
        categoryId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // For categoryId 7 the path after the language is /categories/7/stores.json.
        return loadStores(
            baseUrl + country.getLanguage() + "/categories/" + categoryId + "/stores.json",
            latitude,
            longitude,
            limit
        )
    }

    override fun getStoresForCategoryCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<Int> {
        // For categoryId 7 this is /categories/7/stores/count.json, the count form of the path in
        // getStoresForCategory.
        return loadStoresCount(
            baseUrl + country.getLanguage() + "/categories/" + categoryId + "/stores/count.json",
            latitude,
            longitude
        )
    }

    override fun getStoresForFlyer(
        flyerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // For flyerId 3 the path after the language is /flyers/3/stores.json.
        return loadStores(
            baseUrl + country.getLanguage() + "/flyers/" + flyerId + "/stores.json",
            latitude,
            longitude,
            limit
        )
    }

    override fun getStoresForRetailer(
        retailerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // For retailerId 5 the path after the language is /retailers/5/stores.json.
        return loadStores(
            baseUrl + country.getLanguage() + "/retailers/" + retailerId + "/stores.json",
            latitude,
            longitude,
            limit
        )
    }

    /**
     * Builds the same URL as getStoresForCategory for the same categoryId; only the request form
     * and the body readers differ.
     */
    override fun getStoresNearestForCategory(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<StoreDTO>> {
        // Uses the nearest request with its own mapper and empty checker, and sends no limit.
        return loadNearestStores(
            baseUrl + country.getLanguage() + "/categories/" + categoryId + "/stores.json",
            latitude,
            longitude
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(NearestStoreListMapper, NearestEmptyListChecker, requester, networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Counterpart of getStoresForCategoryCount with the same path, but sent through
     * loadNearestStores, so the request carries "nearest".
     */
    override fun getStoresNearestForCategoryCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<Int> {
        // Same nearest request, aimed at the count.json path. NearestCountExtractor reads the
        // number from metadata.
        return loadNearestStores(
            baseUrl + country.getLanguage() + "/categories/" + categoryId + "/stores/count.json",
            latitude,
            longitude
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(NearestCountExtractor, requester = requester, networkErrorSource = networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }
}
