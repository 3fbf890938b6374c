/*
 * Fetches lists of addons for three scopes: per user (HOME), per retailer and per category. Each
 * public method only chooses a scope, a URL and an optional id as a string, then calls
 * requestAddons. requestAddons runs AddonEndpoint.fetchAddons through makeRequest, turns the
 * response into a list of addons and counts its entries. The retailer and category calls share
 * addonsUrl, which is fixed when the object is built. The user call builds its own URL on each
 * call and puts the user id in the path.
 */
package com.melretec.networking.service.addon

import com.melretec.core.Country
import com.melretec.networking.service.addon.endpoints.AddonEndpoint
import com.melretec.networking.service.addon.response.Addon
import com.melretec.networking.service.addon.response.AddonResponse
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.dto.NetworkResponse
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo

internal class AddonService(
    private val api: AddonEndpoint,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit
) : AddonService2, BaseRequestCoroutine(
    baseUrlProvider,
    country,
    config,
    apiEndpoint,
    environmentInfo,
    onError
) {
    /**
     * Built once from clientId and the locale of the constructor's country; getUserAddons builds
     * its URL from config instead.
     */
    private val addonsUrl = "$clientId${countryToLocale(country)}/addon_clients/2/addons.json"

    override val serviceType: ServiceType = ServiceType.ADDON

    override suspend fun getUserAddons(id: String): Result<List<Addon>> {
        // The user id goes into the URL path, so no separate id is sent.
        return requestAddons(AddonScope.HOME, "$clientId${countryToLocale(config)}/mobile_users/$id/addons.json", null)
    }

    override suspend fun getRetailerAddons(id: Int): Result<List<Addon>> {
        // The numeric id is sent as a string, for example 42 becomes "42", with the shared addons
        // URL.
        return requestAddons(AddonScope.RETAILER, addonsUrl, id.toString())
    }

    override suspend fun getAddons(): Result<List<Addon>> {
        // Same retailer scope and URL as getRetailerAddons, but no id is passed.
        return requestAddons(AddonScope.RETAILER, addonsUrl, null)
    }

    override suspend fun getCategoryAddons(id: Int): Result<List<Addon>> {
        return requestAddons(AddonScope.CATEGORY, addonsUrl, id.toString())
    }

    override suspend fun getAllCategoryAddons(): Result<List<Addon>> {
        return requestAddons(AddonScope.CATEGORY, addonsUrl, null)
    }

    /**
     * Both the scope and the id are passed through unchanged to the endpoint, together with the
     * base URL, requestKey and environment from the base class.
     */
    private suspend fun requestAddons(scope: AddonScope, url: String, id: String?): Result<List<Addon>> {
        return makeRequest({
            api.fetchAddons(
                baseUrl = baseUrlProvider(),
                requestKey = requestKey,
                environmentInfo = environment,
                scope = scope.value,
                url = url,
                id = id
            )
        }, {
            // The third lambda gives makeRequest the entry count of the same response.
            extractAddons(it)
        }, {
            countAddons(it)
        })
    }

    private fun extractAddons(response: NetworkResponse<AddonResponse>): List<Addon> {
        // Keeps the order of the data and takes each entry's addon; if data is empty, the list is
        // empty.
        return response.data.map { it.addon }
    }

    private fun countAddons(response: NetworkResponse<AddonResponse>): Int {
        // Always equal to the length of the list that extractAddons returns for the same response.
        return response.data.size
    }

    companion object
}
