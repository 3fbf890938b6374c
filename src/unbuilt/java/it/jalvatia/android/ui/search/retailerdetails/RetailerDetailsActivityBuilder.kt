/*
 * Collects a retailer, store id, map mode and bottom sheet type through chained setters. When
 * putExtras runs, it writes them as extras on an Intent that opens RetailerDetailsActivity.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.content.Intent
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint

class RetailerDetailsActivityBuilder: ActivityIntentBuilder<RetailerDetailsActivityBuilder>(){

    override fun createIntent() = Intent(context, RetailerDetailsActivity::class.java)

    private var retailer = null as Retailer?

    private var bottomSheetType = null as BottomSheetType?

    private var mapViewMode = MapEntryPoint.STORE_DETAIL

    /**
     * Stays 0 when setStoreId is never called, and putExtras puts the value as an extra in either
     * case.
     */
    private var storeId = 0

    fun setBottomSheetType(bottomSheetType: BottomSheetType?): RetailerDetailsActivityBuilder {
        this.bottomSheetType = bottomSheetType
        return this
    }

    override fun putExtras(): RetailerDetailsActivityBuilder {
        super.prepare()

        intent.let {
            val keys = RetailerDetailsActivity.extraKeys
            it.putExtra(keys.retailer(), retailer)
            it.putExtra("BaseSessionActivity.extraSource", source)
            it.putExtra(keys.storeId(), storeId)
            it.putExtra(keys.mapViewMode(), mapViewMode)
            // When no type was set, the sheet falls back to the retailer view with no store to
            // open. The fallback is saved in the field, so calling setRetailer and then putExtras
            // again keeps the earlier retailer in the bottom sheet type.
            if (bottomSheetType == null) {
                bottomSheetType = BottomSheetType.ByRetailer(retailer)
            }
            it.putExtra(keys.bottomSheetType(), bottomSheetType)
        }
        return this
    }

    fun setRetailer(retailer: Retailer?) : RetailerDetailsActivityBuilder {
        this.retailer = retailer
        return this
    }

    fun setMapViewMode(mode: MapEntryPoint) : RetailerDetailsActivityBuilder {
        this.mapViewMode = mode
        return this
    }

    fun setStoreId(id: Int) : RetailerDetailsActivityBuilder {
        this.storeId = id
        return this
    }
}
