/*
 * Fetches retailer data through RetailerEndpoints inside the request helper from
 * BaseRequestCoroutine. Each public method passes makeRequest three lambdas: a block that sends
 * the call, a transform that pulls the result out of NetworkResponse<RetailerItem>, and a
 * statusCode function. clientId, requestKey, environment and baseUrlProvider come from the base
 * class.
 */
package com.melretec.networking.service.retailer

import com.melretec.core.Country
import com.melretec.networking.service.retailer.endpoints.RetailerEndpoints
import com.melretec.networking.service.retailer.response.RetailerDto
import com.melretec.networking.service.retailer.response.RetailerItem
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.dto.NetworkResponse
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo

internal class RetailerRepository(
    private val api: RetailerEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(
    baseUrlProvider,
    country,
    config,
    apiEndpoint,
    environmentInfo,
    onError
), RetailerDataSource {

    /**
     * Built once, when the object is made, from the constructor's country. The single-retailer and
     * count paths are instead rebuilt on every call from config.
     */
    private val retailersUrl: String = clientId + countryToLocale(country) + "/retailers.json"
    override val serviceType: ServiceType = ServiceType.RETAILER

    /**
     * Only the first item is read, so an empty data list gives null.
     */
    private fun extractFirstRetailer(response: NetworkResponse<RetailerItem>) : RetailerDto? {
        return response.data.firstOrNull()?.retailer
    }

    private fun sizeOfPage(response: NetworkResponse<RetailerItem>): Int {
        return response.data.size
    }

    /**
     * Gives null when the response carries no metadata, whatever the data list holds.
     */
    private fun extractCount(response: NetworkResponse<RetailerItem>): Int? {
        return response.metadata?.count
    }

    private fun sizeOfCountResponse(response: NetworkResponse<RetailerItem>): Int {
        return response.data.size
    }

    private fun toRetailerList(response: NetworkResponse<RetailerItem>): List<RetailerDto> {
        return response.data.map { it.retailer }
    }

    private fun sizeOfList(response: NetworkResponse<RetailerItem>): Int {
        return response.data.size
    }

    /**
     * Asks for one page with a fixed field list, and the transform keeps the order of the items in
     * the response.
     */
    override suspend fun getRetailers(page: Int): Result<List<RetailerDto>> {
        return makeRequest(
            block = { api.fetchRetailers(retailersUrl, requestKey, baseUrlProvider(), environment, page = page, fields = "id,category_id,name,slug,url,has_stores,flyer_type,settings")},
            transform = { toRetailerList(it) },
            statusCode = { sizeOfList(it) }
        )
    }

    /**
     * The id becomes part of the path; for id 42 the path ends in "/retailers/42.json".
     */
    override suspend fun getRetailer(id: Int): Result<RetailerDto> {
        return makeRequest(
            block = { api.fetchRetailer(clientId + countryToLocale(config) + "/retailers/" + id + ".json", requestKey, baseUrlProvider(), environment, "id,category_id,name,slug,url,has_stores,flyer_type,settings")},
            transform = { extractFirstRetailer(it) },
            statusCode = { sizeOfPage(it) }
        )
    }

    /**
     * The count comes from the response metadata, not from the data list, whose size goes to
     * statusCode.
     */
    override suspend fun getRetailerCount(): Result<Int> {
        return makeRequest(
            block = { api.fetchCount(clientId + countryToLocale(config) + "/retailers/count.json", requestKey, baseUrlProvider(), environment) },
            transform = { extractCount(it) },
            statusCode = { sizeOfCountResponse(it) }
        )
    }
}
