/*
 * Provides a stream of nearby stores for the map, choosing which store service query to run from
 * the current bottom sheet type. The latest position and the latest sheet type are combined, and a
 * distinct change in either one starts a new lookup. Every query asks for at most STORE_LIMIT
 * stores around that position. An empty category selection or an unsupported sheet type gives a
 * failed Result without calling the service.
 */
package it.jalvatia.android.ui.map.repositories

import com.google.android.gms.maps.model.LatLng
import com.melretec.networking.coroutines.service.store_service.StoreServiceDaoCoroutines
import com.melretec.networking.service.store.response.StoreDTO

import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

@ExperimentalCoroutinesApi
class MapStoreRepositoryImpl(
    private val positionFlow: MutableSharedFlow<LatLng>,
    private val bottomSheetTypeFlow: MutableSharedFlow<BottomSheetType>,
    private val storeServiceCoroutinesDao: StoreServiceDaoCoroutines = ApiOrchestratorProvider.getApiOrchestration().storeServiceCoroutinesDao,
) : MapStoreRepository {

    private companion object {
        /**
         * Upper bound on stores requested, passed to every store service call below.
         */
        const val STORE_LIMIT = 100
    }

    private suspend fun getStoresByCategoriesFilter(
        latLng: LatLng,
        byCategoriesFilterType: BottomSheetType.ByCategoriesFilter,
    ): Result<List<StoreDTO>> {
        // When no category is chosen, no request is made and the caller gets a failure instead.
        return if (byCategoriesFilterType.listOfCategoriesId.isNotEmpty()) {
            storeServiceCoroutinesDao.getStoresForCategoriesFilter(
                byCategoriesFilterType.listOfCategoriesId,
                byCategoriesFilterType.hasPromo,
                latLng.latitude,
                latLng.longitude,
                STORE_LIMIT,
            )
        } else {
            Result.failure(Exception("No Categories selected"))
        }
    }

    private suspend fun getStoresByFlyer(
        latLng: LatLng,
        byFlyerType: BottomSheetType.ByFlyer,
    ): Result<List<StoreDTO>> {
        return storeServiceCoroutinesDao.getStoresForFlyer(
            byFlyerType.flyerId,
            latLng.latitude,
            latLng.longitude,
            STORE_LIMIT,
        )
    }

    private suspend fun getStoresByRetailer(
        latLng: LatLng,
        byRetailerType: BottomSheetType.ByRetailer,
    ): Result<List<StoreDTO>> {
        return storeServiceCoroutinesDao.getStoresForRetailer(
            byRetailerType.retailer?.id ?: 0,
            latLng.latitude,
            latLng.longitude,
            STORE_LIMIT,
        )
    }

    /**
     * Nothing is emitted until both shared flows have emitted at least once. Example: position A
     * with ByFlyer(f) queries getStoresForFlyer(f, A); if A is emitted again it is dropped as a
     * duplicate; then ByRetailer(r) queries getStoresForRetailer at A. Any other sheet type yields
     * a failed Result.
     */
    override suspend fun getStoreDependOnBottomSheetType(): Flow<Result<List<StoreDTO>>> {
        return combine(
            positionFlow.distinctUntilChanged(),
            bottomSheetTypeFlow.distinctUntilChanged(),
            { latLng, bottomSheetType ->
                when (bottomSheetType) {
                    is BottomSheetType.ByRetailer -> getStoresByRetailer(latLng, bottomSheetType)
                    is BottomSheetType.ByFlyer -> getStoresByFlyer(latLng, bottomSheetType)
                    is BottomSheetType.ByCategoriesFilter -> getStoresByCategoriesFilter(latLng, bottomSheetType)
                    else -> Result.failure(Exception("BottomSheetType is not valid"))
                }
            },
        )
    }
}
