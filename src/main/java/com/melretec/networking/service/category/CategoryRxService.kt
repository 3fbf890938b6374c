package com.melretec.networking.service.category

import com.melretec.core.Country
import com.melretec.networking.service.category.endpoints.CategoryEndPoints
import com.melretec.networking.service.category.response.CategoryDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

internal class CategoryRxService(
    private val endPoints: CategoryEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(
    apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider
),
    CategoryServiceDao {

    /**
     * This is built once at construction, unlike the asset URL, which is built per call. Both
     * category calls share it.
     */
    private val categoryUrl = "$baseUrl${getLanguage(country)}/categories.json"

    /**
     * Requests up to 100 categories, ordered by priority. When uniqueCategoryEnabled is true,
     * "catB" is sent as the last argument; otherwise that argument is null. EmptyListChecker makes
     * an empty list count as an empty result.
     */
    override fun getCategories(uniqueCategoryEnabled: Boolean): Single<List<CategoryDTO>> {
        return ExceptionsMapper.mapNetworkErrors(
            endPoints
                .getCategories(
                    categoryUrl,
                    authorization,
                    getUserAgent(),
                    key,
                    100,
                    "priority",
                    null,
                    if (uniqueCategoryEnabled) "catB" else null
                )
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                    CategoryListMapper,
                    EmptyListChecker,
                    requester,
                    networkErrorSource
                ),
            networkErrorSource,
            requester
        )
    }

    /**
     * Uses the same endpoint with a limit of 1 and the id passed as text. It emits the first
     * entry, or reports an empty body when none comes back.
     */
    override fun getCategory(categoryId: Int): Single<CategoryDTO> {
        return ExceptionsMapper.mapNetworkErrors(
            endPoints.getCategories(
                categoryUrl, authorization, getUserAgent(), key, 1, "priority", categoryId.toString()
            )
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(FirstCategoryMapper, requester = requester, networkErrorSource = networkErrorSource),
            networkErrorSource,
            requester
        )
    }

    override val requester: Service
        get() = Service.CATEGORY
}
