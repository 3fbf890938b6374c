/*
 * Builds Singles that query the store service for a category at the current location, mapping the
 * results to Store objects or returning a count. The location is read when a method is called, not
 * when its Single is subscribed. Service errors are logged with Timber and replaced by an empty
 * list or 0, but a missing location produces an error Single instead.
 */
package it.jalvatia.android.ui.common.repositories

import com.melretec.location.position.PositionCore
import com.melretec.location.position.behaviors.IDCLocation
import com.melretec.networking.ApiOrchestration
import io.reactivex.Single
import it.jalvatia.android.data.mapper.toStoreList
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.contract.model.Store
import timber.log.Timber

class NearestStoresRepositoryImpl(
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
    private val getCurrentLocation: () -> IDCLocation = PositionCore::getCurrentIdcLocation,
) : NearestStoresRepository {
    /**
     * doOnError comes before onErrorResumeNext, so a failure in the request or in toStoreList is
     * logged first and then replaced by an empty list. Subscribers see an error only when the
     * position is missing.
     */
    override fun observeNearestStores(categoryId: Int): Single<List<Store>> = getCurrentLocation().latLng?.let {
        apiOrchestration.storeDao
            .getStoresNearestForCategory(
                categoryDetailsId = categoryId,
                lat = it.latitude,
                lon = it.longitude,
            )
            .map { nearestStores ->
                nearestStores.toStoreList()
            }
            .doOnError { e ->
                Timber.e(e)
            }
            .onErrorResumeNext { Single.just(emptyList()) }
    } ?: Single.error(Throwable("position is null"))

    /**
     * Follows the same pattern for the count: a failed request emits 0, which subscribers cannot
     * tell apart from zero nearby stores.
     */
    override fun observeCountNearestStores(categoryId: Int): Single<Int> = getCurrentLocation().latLng?.let {
        apiOrchestration.storeDao
            .getStoresNearestForCategoryCount(
                categoryDetailsId = categoryId,
                lat = it.latitude,
                lon = it.longitude
            )
            .doOnError { e ->
                Timber.e(e)
            }
            .onErrorResumeNext { Single.just(0) }
    } ?: Single.error(Throwable("position is null"))
}
