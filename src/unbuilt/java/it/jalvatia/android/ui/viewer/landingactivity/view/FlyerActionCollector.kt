/*
 * Collects viewer actions and sends each one to a helper from LandingFlyerActivity, picked by the
 * action's type. The activity's static accessors give it the controller, the landing and viewer
 * view models and the retailer-favorite setter. Each action turns into one or more calls on these
 * helpers, made in the order written in its branch. Because emit suspends, actions are handled one
 * at a time in the order the flow sends them.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.shared.action.ViewerAction
import kotlinx.coroutines.flow.FlowCollector

class FlyerActionCollector(
    private val activity: LandingFlyerActivity
) : FlowCollector<ViewerAction> {

    override suspend fun emit(value: ViewerAction) {
        handleAction(value)
    }

    private suspend fun handleAction(value: ViewerAction) {
        when (value) {
            is ViewerAction.OpenFlyerAction -> {
                // The result of canOpenFlyer for this product id is passed as the last argument to
                // openProductDetails, along with the action's other fields.
                val lockAccess = LandingFlyerActivity.getLandingViewModelFrom(activity)
                    .canOpenFlyer(value.productId)
                LandingFlyerActivity.getControllerFrom(activity).openProductDetails(
                    value.flyer,
                    value.page,
                    value.productId,
                    value.product,
                    value.productPosition,
                    value.origin,
                    value.retailer,
                    value.category,
                    value.impression,
                    lockAccess
                )
            }

            is ViewerAction.ShowPageAction -> {
                LandingFlyerActivity.getControllerFrom(activity).showPreview(value.page)
            }

            is ViewerAction.RefreshAction -> {
                LandingFlyerActivity.getControllerFrom(activity).hidePreview()
            }

            is ViewerAction.ToggleLoadingAction -> {
                // While loading, content is hidden and loadFlyer is called, and the early return
                // skips showSheetContent; when isLoading is false, only showSheetContent runs.
                if (value.isLoading) {
                    LandingFlyerActivity.getControllerFrom(activity).hideContent()
                    LandingFlyerActivity.getViewerViewModelFrom(activity).loadFlyer()
                    return
                }

                LandingFlyerActivity.getControllerFrom(activity).showSheetContent()
            }

            is ViewerAction.ShowErrorAction -> {
                // Only a hidden error closes the fragment; a visible error leaves everything as it
                // is here.
                if (!value.isVisible) LandingFlyerActivity.getControllerFrom(activity).closeFragment()
            }

            is ViewerAction.ReloadAction -> {
                // clearFlyer is called before loadFlyer on the same viewer view model, and
                // handleBackFrom then runs with false once both calls return.
                LandingFlyerActivity.getViewerViewModelFrom(activity).clearFlyer()
                LandingFlyerActivity.getViewerViewModelFrom(activity).loadFlyer()
                LandingFlyerActivity.handleBackFrom(activity, false)
            }

            is ViewerAction.ResetAction -> {
                LandingFlyerActivity.getViewerViewModelFrom(activity).reset()
            }

            is ViewerAction.ShowViewerAction -> {
                LandingFlyerActivity.getViewerViewModelFrom(activity).selectTab(ViewerTab.VIEWER)
            }

            is ViewerAction.ShowRetailerAction -> {
                // A retailer shown this way is always marked as favorite, because true is passed
                // as the flag.
                LandingFlyerActivity.setRetailerFavoriteFrom(activity, value.retailer, true)
            }

            // IdleAction is matched without is, so it is a single object; it only collapses the
            // sheet.
            ViewerAction.IdleAction -> {
                LandingFlyerActivity.getControllerFrom(activity).collapseSheet()
            }
        }
    }
}
