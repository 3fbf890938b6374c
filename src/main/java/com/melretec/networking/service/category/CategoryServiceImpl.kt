/*
 * Fetches one category of a country with the newest generation's coroutine requests. The base URL
 * from baseUrlProvider and a path from path go to the endpoint together with the request key and
 * environment from BaseRequestCoroutine. makeRequest gets the call, a mapper to the first category
 * (null when data is empty) and the entry count, and the query asks for one entry by priority,
 * with the id as text.
 */
package com.melretec.networking.service.category

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.category.endpoints.CategoryEndpoints

/** Categories of one country. */
internal class CategoryServiceImpl(
    private val endpoints: CategoryEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), CategoryService {

    /**
     * The category type this service reports to BaseRequestCoroutine.
     */
    override val serviceType = ServiceType.CATEGORY

    /**
     * The only part used here is "categories.json", giving client id + locale from config +
     * "/categories.json".
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /** The category of that id, as the Rx service asks for it (one, by priority). */
    override suspend fun getCategory(categoryId: Int) = makeRequest(
        { endpoints.fetchCategories(baseUrlProvider(), path("categories.json"), requestKey, environment, 1, "priority", categoryId.toString()) },
        { it.data.firstOrNull()?.category },
        { it.data.size },
    )
}
