/*
 * Defines the closed set of events the viewer reacts to. Because the interface is sealed, a `when`
 * expression over it can cover every case without an else branch. Objects are plain signals, and
 * data classes carry the values needed to handle the event.
 */
package it.jalvatia.android.ui.viewer.shared.action

import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.viewer.contract.model.flyer.FlyerMenuEntry

/**
 * Adding a case breaks any exhaustive `when` expression over this type until it handles the new
 * case.
 */
sealed interface ViewerAction2 {

    data object OnClickSnackBarPreferredRetailer : ViewerAction2

    data object OnClickFlyerInsert : ViewerAction2

    data class FlyerMenuItemSelected(
        val itemSelected: FlyerMenuEntry
    ) : ViewerAction2

    data object OnFlyerMenuSelected : ViewerAction2

    data object OnShoppingListSelected : ViewerAction2

    data object OnProductListSelected : ViewerAction2

    data object OnBackPressed : ViewerAction2

    data class OnPreviewSelected(
        val pageIndex: Int
    ) : ViewerAction2

    data class OnExitFromProductDetails(
        val currentStatus: ViewerStatus
    ) : ViewerAction2

    /**
     * The flyer id and page travel together, so the handler gets both in one event.
     */
    data class OpenProductFromShoppingListInsideViewer(
        val flyerGibId: String,
        val flyerPage: Int
    ) : ViewerAction2

    data class ShowScreenshotFromShoppingListInsideViewer(
        val zoomableArea: IOverlay,
        val flyerPage: Int
    ) : ViewerAction2

    data class HandleFlyerInfo(val visible: Boolean) : ViewerAction2

    /**
     * Carries the tracking origin for the session being left.
     */
    data class ViewerSessionExit(
        val impressionIdentifier: TrackingOrigin
    ) : ViewerAction2

    data object ShowBottomAdvRetailerMediaIfNeeded : ViewerAction2

}
