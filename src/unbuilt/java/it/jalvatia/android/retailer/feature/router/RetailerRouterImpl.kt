/*
 * Opens the retailer details screen through RetailerDetailsActivityBuilder, either for a retailer
 * and store or for the stores of a flyer. Both public entry points build the same activity via
 * createBottomSheet and differ only in map mode, store card flag and bottom sheet type.
 * openRetailer may look the retailer up in the repository by id.
 */
package it.jalvatia.android.retailer.feature.router

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.StoreType
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.contract.router.RetailerRouter
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsActivityBuilder

class RetailerRouterImpl internal constructor(
    private val context: Context,
    private val repository: RetailerRepository = RetailerRepository.getInstance()
) : RetailerRouter {

    /**
     * Applies each setting to the builder and finishes with putExtras, so the caller only has to
     * launch it.
     */
    private fun createBottomSheet(
        trackingOrigin: TrackingOrigin,
        retailer: Retailer,
        jumpEntryPoint: MapEntryPoint,
        showStoreCard: Int,
        bottomSheetType: BottomSheetType
    ): RetailerDetailsActivityBuilder =
        RetailerDetailsActivityBuilder()
            .withContext(context)
            .withTracker(trackingOrigin)
            .setRetailer(retailer)
            .setBottomSheetType(bottomSheetType)
            .setMapViewMode(jumpEntryPoint)
            .setStoreId(showStoreCard)
            .putExtras()

    private fun findRetailer(retailerId: Int?): Retailer? {
        return retailerId?.let { repository.getRetailer(it) } ?: return null
    }

    /**
     * A null store or any store type other than STORE_CARD gives 0.
     */
    private fun getStoreCardFlag(store: Store?) =
        if (store?.storeType == StoreType.STORE_CARD) 1 else 0

    override fun openRetailer(
        store: Store?,
        trackingOrigin: TrackingOrigin,
        showStoreCard: Int?,
        retailer: Retailer?
    ) {
        // An explicit retailer wins over the repository lookup by the store's retailerId; if
        // neither yields a retailer, nothing is opened.
        val retailerToOpen = retailer ?: findRetailer(store?.retailerId) ?: return
        // Example: showStoreCard null with a STORE_CARD store gives 1; an explicit value is used
        // as is.
        val showCardPlusBtnFlag = showStoreCard ?: getStoreCardFlag(store)
        createBottomSheet(
            trackingOrigin = trackingOrigin,
            retailer = retailerToOpen,
            jumpEntryPoint = MapEntryPoint.STORE_DETAIL,
            showStoreCard = showCardPlusBtnFlag,
            bottomSheetType = BottomSheetType.ByRetailer(retailerToOpen, store)
        ).launch()
    }


    fun openFlyerStores(
        flyerId: Int,
        retailer: Retailer,
        trackingOrigin: TrackingOrigin
    ) {
        // Always sets the store card flag to 1 and opens in the store list map mode.
        createBottomSheet(
            trackingOrigin = trackingOrigin,
            retailer = retailer,
            jumpEntryPoint = MapEntryPoint.LIST_STORES,
            showStoreCard = 1,
            bottomSheetType = BottomSheetType.ByFlyer(flyerId)
        ).launch()
    }
}
