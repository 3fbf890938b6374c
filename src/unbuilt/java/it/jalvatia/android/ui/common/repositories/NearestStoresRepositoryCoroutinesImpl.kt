/*
 * Fetches a category's nearest stores, or their count, from the coroutine store service at the
 * device's current location. Each call reads the location first. With no coordinates, or when
 * getOrNull yields null, it returns an empty list or zero instead of failing.
 */
package it.jalvatia.android.ui.common.repositories

import com.melretec.location.position.PositionCore
import com.melretec.networking.ApiOrchestration
import it.jalvatia.android.data.mapper.toStoreList
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.contract.model.Store

/**
 * Both dependencies have defaults, so it can be built with no arguments.
 */
class NearestStoresRepositoryCoroutinesImpl(
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
    private val positionCore: PositionCore = PositionCore,
) : NearestStoresRepositoryCoroutines {

    /**
     * Example: a null latLng returns 0 without calling the service. A null from getOrNull also
     * returns 0, so 0 can mean either no stores or no result.
     */
    override suspend fun fetchCountNearestStores(categoryId: Int) = positionCore.getCurrentIdcLocation().latLng?.let {
        apiOrchestration.storeServiceCoroutinesDao
            .getStoresNearestForCategoryCount(
                categoryDetailsId = categoryId,
                lat = it.latitude,
                lon = it.longitude,
            )
            .getOrNull() ?: 0
    } ?: 0

    /**
     * The response is mapped to Store objects by toStoreList. A null at either the location step
     * or the result step ends in emptyList().
     */
    override suspend fun fetchNearestStores(categoryId: Int) = positionCore.getCurrentIdcLocation().latLng?.let {
        apiOrchestration.storeServiceCoroutinesDao
            .getStoresNearestForCategory(
                categoryDetailsId = categoryId,
                lat = it.latitude,
                lon = it.longitude
            )
            .getOrNull()
            ?.let { nearestStores ->
                nearestStores.toStoreList()
            }
    } ?: emptyList()
}
