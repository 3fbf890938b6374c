/*
 * Fetches addon lists through one shared request builder. Each call passes a path under the
 * country's language, a view name and an optional resource id. The URL is baseUrl, then
 * country.language, then a slash, then the path. Authorization, user agent and key come from
 * BaseService. The mapper unwraps each element's data into the list, and the count is the number
 * of elements received.
 */
package com.melretec.networking.coroutines.service.addon

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.addon.endpoints.AddonEndPoints
import com.melretec.networking.service.addon.response.Addon
import com.melretec.networkingcore.language

/**
 * The user's addons come from the user's own path with the home view; category addons from the addon client's list with the category view and, for one category, its id.
 */
internal class AddonService(
    private val endPoints: AddonEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    AddonServiceDao {

    override fun getRequester() = Service.ADDON

    /**
     * Example: muid abc gives the URL baseUrl + language + "/mobile_users/abc/addons.json", with
     * view home and no resource id.
     */
    private suspend fun addons(path: String, view: String, resourceId: String?): Result<List<Addon>> = makeRequest(
        request = { endPoints.getAddons("$baseUrl${country.language}/$path", authorization, getUserAgent(), key, view, resourceId) },
        listMapper = { data.map { it.data } },
        countMapper = { data.size }
    )

    override suspend fun getAddonsByUser(muid: String) = addons("mobile_users/$muid/addons.json", "home", null)

    /**
     * categoryId 7 is sent as the resource id "7", with view category, on the addon client path.
     */
    override suspend fun getAddonsForCategory(categoryId: Int) =
        addons("addon_clients/2/addons.json", "category", categoryId.toString())

    /**
     * The same path and view as the category call, but no resource id is sent.
     */
    override suspend fun getAddonsForGenericCategory() = addons("addon_clients/2/addons.json", "category", null)
}
