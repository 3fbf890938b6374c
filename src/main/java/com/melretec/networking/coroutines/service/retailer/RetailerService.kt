/*
 * Implements RetailerServiceDao on top of BaseService. Each public method builds a URL from the
 * base URL, the country's language and a retailers or categories path. It then calls
 * RetailerEndPoints with the authorization, user agent and key that BaseService holds. The call
 * goes to makeRequest together with a list mapper, which shapes the returned value, and a count
 * mapper.
 */
package com.melretec.networking.coroutines.service.retailer

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.retailer.endpoints.RetailerEndPoints
import com.melretec.networking.service.retailer.response.RetailerDTO
import com.melretec.networking.service.retailer.response.RetailerWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networkingcore.language
import java.util.Locale
import retrofit2.Response

/**
 * These path segments are combined with ids and .json suffixes, for example
 * categories/5/retailers/count.json.
 */
const val RETAILER_ENDPOINT = "retailers"
const val CATEGORY_ENDPOINT = "categories"

/**
 * Retailers of a country, as the Rx RetailerService asks for them; counts come from the metadata.
 */
internal class RetailerService(
    private val endPoints: RetailerEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    RetailerServiceDao {

    /**
     * Reports Service.RETAILER to BaseService as the requester.
     */
    override fun getRequester() = Service.RETAILER

    /**
     * Adds no slash between baseUrl and the language, so baseUrl must already end with one.
     */
    private fun url(path: String) = "$baseUrl${country.language}/$path"

    /**
     * Locale.US keeps a dot as the decimal separator on any device locale, and %.2f rounds to two
     * places: 45.4642 and 9.1900 give "45.46,9.19".
     */
    private fun position(latitude: Double, longitude: Double) = String.format(Locale.US, "%.2f,%.2f", latitude, longitude)

    /**
     * Both count endpoints go through here. The value is read from metadata.count and is null when
     * metadata or count is absent. The count mapper is fixed at 1 because there is no list to
     * size. The plain count passes null for both latLng and hasStore.
     */
    private suspend fun count(path: String, latLng: String? = null, hasStore: Boolean? = null) = makeRequest(
        request = { endPoints.getRetailers(url(path), authorization, getUserAgent(), key, latLng, hasStore = hasStore) },
        listMapper = { metadata?.count },
        countMapper = { 1 }
    )

    /**
     * Shared by the paged calls: it unwraps each entry's inner data into a RetailerDTO and counts
     * the entries.
     */
    private suspend fun list(request: suspend () -> Response<DCNetworkResponse<RetailerWrapper>>) =
        makeRequest(request, listMapper = { data.map { it.data } }, countMapper = { data.size })

    override suspend fun getRetailersCount() = count("$RETAILER_ENDPOINT/count.json")

    /**
     * Sends the rounded position and hasStore = true, the same filter that getRetailerByCategories
     * uses.
     */
    override suspend fun getRetailersCount(categoryId: Int, latitude: Double, longitude: Double) =
        count("$CATEGORY_ENDPOINT/$categoryId/$RETAILER_ENDPOINT/count.json", position(latitude, longitude), true)

    /**
     * Asks for a fixed field set. The category listing asks for fewer fields, leaving out url and
     * has_stores.
     */
    override suspend fun getRetailers(page: Int) = list {
        endPoints.getRetailers(url("$RETAILER_ENDPOINT.json"), authorization, getUserAgent(), key, page = page,
            fields = "id,category_id,name,slug,url,has_stores,flyer_type,settings")
    }

    override suspend fun getRetailerByCategories(page: Int, categoryId: Int, latitude: Double, longitude: Double) = list {
        endPoints.getRetailers(url("$CATEGORY_ENDPOINT/$categoryId/$RETAILER_ENDPOINT.json"), authorization, getUserAgent(), key,
            position(latitude, longitude), page, hasStore = true, fields = "id,category_id,name,slug,flyer_type,settings")
    }

    /**
     * Reuses the list endpoint with a single-retailer path and keeps only the first entry. An
     * empty data list makes the mapper yield null.
     */
    override suspend fun getRetailerById(retailerId: Int) = makeRequest(
        request = {
            endPoints.getRetailers(url("$RETAILER_ENDPOINT/$retailerId.json"), authorization, getUserAgent(), key,
                fields = "id,category_id,name,slug,url,has_stores,flyer_type,settings")
        },
        listMapper = { data.firstOrNull()?.data },
        countMapper = { data.size }
    )
}
