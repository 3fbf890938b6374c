/*
 * Sealed set of events the viewer sends to its screen: preview, error, tooltip close, next flyer,
 * opening a category, retailer, external link or product detail, and sharing. Events without data
 * are data objects with fixed toString text. The others are data classes carrying what the
 * receiver needs to act.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.viewmodel

import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetState
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

sealed class ViewerEvent {
    data object ShowPreview : ViewerEvent() {
        override fun toString(): String {
            return "ShowPreview"
        }
    }

    /**
     * Its toString returns "Error", not the object's name.
     */
    data object ErrorEvent : ViewerEvent() {
        override fun toString(): String {
            return "Error"
        }
    }

    data object CloseTooltip : ViewerEvent() {
        override fun toString(): String {
            return "CloseTooltip"
        }
    }

    data class ShowNextFlyer(val flyer: Flyer, val categoryId: Int) : ViewerEvent()
    data class OpenCategoryFromEmptyStateFlyerExpired(val category: Category) : ViewerEvent()
    data class OpenRetailerDetailsFromStateFlyerExpiredFromPush(val retailer: Retailer) : ViewerEvent()
    /**
     * shareLink may be null; retailerId is always present.
     */
    data class ShareFlyer(val shareLink: String?, val retailerId: Int) : ViewerEvent()
    data class OpenExternalLink(val flyerGib: FlyerGib) : ViewerEvent()
    /**
     * Carries two required TrackingOrigin values plus the current bottom sheet state. Only
     * shoppingPlaylistType and shoppingPlaylistCategory may be null.
     */
    data class OpenProductDetail(
        val source: TrackingOrigin,
        val origin: TrackingOrigin,
        val flyerGibId: String,
        val flyer: Flyer,
        val gibGroupId: Int,
        val shoppingPlaylistType: TrackingOrigin?,
        val shoppingPlaylistCategory: Int?,
        val bottomSheetStatus: BottomSheetState
    ) : ViewerEvent()
}
