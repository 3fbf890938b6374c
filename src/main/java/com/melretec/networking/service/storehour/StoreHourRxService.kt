/*
 * Fetches opening hours for one or more stores through the Rx stack, as a Single of StoreHourDTO
 * lists. The single-id call forwards to the list call. The list call builds the URL from the base
 * URL, the country language and the joined ids. It then passes the Retrofit response through body
 * pairing, the empty-body check and error mapping. Both empty bodies and network failures reach
 * networkErrorSource tagged with STORE_HOUR.
 */
package com.melretec.networking.service.storehour

import com.melretec.core.Country
import com.melretec.networking.service.storehour.endpoints.StoreHourEndPoints
import com.melretec.networking.service.storehour.response.StoreHourDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.language
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

internal class StoreHourRxService(
    private val endPoints: StoreHourEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    StoreHourServiceDao {

    /**
     * The tag carried by both empty-body reports and mapped network errors of this service.
     */
    override val requester = Service.STORE_HOUR

    /**
     * The single-id form goes through the list path, so both forms build the same URL and share
     * the same error handling.
     */
    override fun getStoreHour(storeId: Int): Single<List<StoreHourDTO>> = getStoreHour(listOf(storeId))

    override fun getStoreHour(storeIds: List<Int>): Single<List<StoreHourDTO>> {
        // The ids become one comma-separated path segment: [12, 34] gives "12,34".
        val ids = storeIds.joinToString(separator = ",")
        // With language "it_it" and ids [12, 34], the path after the base URL is
        // "it_it/stores/12,34/store_hours.json". An empty hours list counts as empty through
        // isEmpty, so it errors. The empty check runs before mapNetworkErrors, and
        // EmptyResponseException is a NetworkingException, so that step passes it through without
        // reporting it a second time.
        return endPoints
            .getStoreHour("$baseUrl${country.language}/stores/$ids/store_hours.json", authorization, getUserAgent(), key)
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded({ data.map { it.data } }, { isEmpty() }, requester, networkErrorSource)
            .mapNetworkErrors(networkErrorSource, requester)
    }
}
