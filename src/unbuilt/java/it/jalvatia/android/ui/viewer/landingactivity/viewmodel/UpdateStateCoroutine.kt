/*
 * Pushes newly loaded viewer data into the view model: first a toolbar update with the retailer
 * and location mode, then the retailer flow, then the default toolbar event.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.toolbar.view.StoreToolbarState
import it.jalvatia.android.ui.viewer.toolbar.view.ToolbarEvent2

internal suspend fun LandingFlyerViewModel.updateState(fullData: ViewerFullData) {
    val retailer = fullData.retailer
    // Without granted location permission, fetchStatus is skipped and the toolbar gets
    // FixPosition.
    val locationMode = if (locationPermissions().isGranted()) this.fetchStatus(fullData) else StoreToolbarState.FixPosition
    updateToolbar(ToolbarEvent2.Update(retailer, locationMode))
    retailerFlow.emit(retailer)
    toolbarEvents.emit(defaultToolbarEvent())
}
