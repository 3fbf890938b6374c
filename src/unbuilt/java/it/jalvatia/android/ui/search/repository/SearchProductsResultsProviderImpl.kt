/*
 * Fetches search results from remote services through one ApiOrchestration: gibs for a sponsored
 * flyer, products and sponsored flyers for a shared category, sponsored products near a position,
 * and related categories. Each method splits the LatLng into latitude and longitude where the
 * service takes a position. It then folds the response, mapping success to app models and turning
 * any failure into an empty list. The country held since construction is passed to every gib
 * mapping.
 */
package it.jalvatia.android.ui.search.repository

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.Country
import com.melretec.networking.ApiOrchestration
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import it.jalvatia.android.data.mapper.toFlyerGibList
import it.jalvatia.android.data.mapper.toSharedCategoryList
import it.jalvatia.android.data.mapper.flyer.toFlyerList
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.utils.country.countryManager
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import com.melretec.networking.service.flyergib.response.FlyerGibDTO

/**
 * Both defaults are evaluated once per instance, so an existing provider does not see a later
 * change of the current country; country may also be null.
 */
class SearchProductsResultsProviderImpl(
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.apiOrchestration,
    private val country: Country? = countryManager.currentCountry
) : SearchProductsResultsProvider {

    /**
     * Wraps each mapped gib in a ResultProduct; only getSponsoredProducts uses it, and it keeps
     * the default false flag.
     */
    private fun List<FlyerGibDTO>.toResultProducts(
        isFromDomination: Boolean = false
    ): List<SearchItem.ResultProduct> {
        return this.toFlyerGibList(isFromDomination = isFromDomination, country = country).map {
            SearchItem.ResultProduct(it)
        }
    }

    /**
     * Gibs here are mapped with isFromDomination set to true, unlike
     * getProductsBySharedCategoryID. A failed call returns an empty list, so callers cannot tell
     * an error from no results.
     */
    override suspend fun getGibsBySponsoredFlyerId(flyerId: Int, limit: Int): List<FlyerGib> {
        return apiOrchestration.flyerGibServiceCoroutinesDao
            .getFlyerGibsForFlyerId(flyerId, limit, false).fold(
                onSuccess = { it.toFlyerGibList(country = country, isFromDomination = true) },
                onFailure = { emptyList() }
            )
    }

    override suspend fun getProductsBySharedCategoryID(
        sharedCategoryId: Int,
        position: LatLng,
        limit: Int,
        queryParamsFilters: QueryParamsFilters
    ): List<FlyerGib> {
        return apiOrchestration.sharedCategoryServiceDao
            .getProductsBySharedCategoryID(
                sharedCategoryId,
                position.latitude,
                position.longitude,
                limit,
                queryParamsFilters
            ).fold(
                onSuccess = {  it.toFlyerGibList(country = country) },
                onFailure = { emptyList() }
            )
    }

    /**
     * Flyers are mapped without the country, unlike the gib results.
     */
    override suspend fun getSponsoredFlyerBySharedCategoryId(
        sharedCategoryId: Int,
        position: LatLng
    ): List<Flyer> {
        return apiOrchestration.flyerServiceCoroutinesDao.getSponsoredFlyerBySharedCategoryID(
            sharedCategoryId,
            position.latitude,
            position.longitude
        ).fold(
            onSuccess = { it.toFlyerList() },
            onFailure = { emptyList() }
        )
    }

    override suspend fun getSponsoredProducts(
        position: LatLng,
        limit: Int
    ): List<SearchItem.ResultProduct> {
        return apiOrchestration.sharedCategoryServiceDao.getSponsoredProducts(
            position.latitude,
            position.longitude,
            limit
        ).fold(
            onSuccess = { it.toResultProducts() },
            onFailure = { emptyList() }
        )
    }

    /**
     * Uses the related-categories endpoint and maps its response to SharedCategory; failure yields
     * an empty list.
     */
    override suspend fun getSuggestionsBySharedCategoryId(
        sharedCategoryId: Int,
        position: LatLng,
        limit: Int
    ): List<SharedCategory> {
        return apiOrchestration.sharedCategoryServiceDao.getRelatedCategories(
            sharedCategoryId,
            position.latitude,
            position.longitude,
            limit
        ).fold(
            onSuccess = {
                it.toSharedCategoryList()
            },
            onFailure = {
                emptyList()
            }
        )
    }
}
