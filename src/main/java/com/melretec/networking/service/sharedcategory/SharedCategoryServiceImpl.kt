/*
 * Fetches shared categories by id for one country over the coroutine request base.
 * getSharedCategories hands makeRequest three lambdas: the first sends the Retrofit call, the
 * second unwraps each SharedCategoryWrapper into its DTO, and the third takes the size of the
 * response's data list. The call's other arguments come from the base class: its base URL
 * provider, request key and environment.
 */
package com.melretec.networking.service.sharedcategory

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.sharedcategory.endpoints.SharedCategoryEndpoints

import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryDTO

/** Shared categories of one country. */
internal class SharedCategoryServiceImpl(
    private val endpoints: SharedCategoryEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), SharedCategoryService {

    /**
     * Identifies this service to the base class as SHARED_CATEGORY.
     */
    override val serviceType = ServiceType.SHARED_CATEGORY

    /**
     * For "shared_categories.json" this yields clientId + locale + "/shared_categories.json",
     * which becomes the url path value placed after the base URL.
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /** The shared categories of the given comma-separated ids. */
    override suspend fun getSharedCategories(ids: String) = makeRequest(
        { endpoints.fetchSharedCategories(baseUrlProvider(), path("shared_categories.json"), requestKey, environment, ids) },
        { response -> response.data.map { it.data } },
        { it.data.size },
    )
}
