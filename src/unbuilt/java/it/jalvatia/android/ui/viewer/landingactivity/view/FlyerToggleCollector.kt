/*
 * Reacts to preferred-retailer toggle events for the activity. A saved toggle shows the added
 * snackbar built from the activity's root layout and the controller's session identifier. A toggle
 * error goes to the viewer view model's onToggleError. In both cases a follow-up callback is
 * passed, which refreshes the landing view model or reloads the preferred retailers.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.preferredretailers.PreferredRetailerUi
import it.jalvatia.android.ui.preferredretailers.viewmodel.toggle.PreferredRetailerToggleEvent
import kotlinx.coroutines.flow.FlowCollector

class FlyerToggleCollector(
    private val activity: LandingFlyerActivity
) : FlowCollector<PreferredRetailerToggleEvent> {

    override suspend fun emit(value: PreferredRetailerToggleEvent) {
        handleToggleState(value)
    }

    private suspend fun handleToggleState(event: PreferredRetailerToggleEvent) {
        when (event) {
            is PreferredRetailerToggleEvent.ToggleSavedEvent -> {
                // The trailing lambda is handed to showAddedSnackbar, and it refreshes the landing
                // view model only if showAddedSnackbar invokes it.
                PreferredRetailerUi.showAddedSnackbar(
                    activity = activity,
                    retailerInfo = event.retailerName,
                    rootView = LandingFlyerActivity.getBindingFrom(activity).rootLayout,
                    sessionId = LandingFlyerActivity.getControllerFrom(activity).sessionIdentifier
                ) {
                    refreshFlyerViewModel()
                }
            }

            is PreferredRetailerToggleEvent.ToggleErrorEvent -> {
                // The failed retailer is passed to onToggleError, with a callback that reloads the
                // preferred retailers view model.
                LandingFlyerActivity.getViewerViewModelFrom(activity).onToggleError(
                    event.retailer
                ) {
                    reloadPreferredRetailers()
                }
            }
        }
    }

    private fun refreshFlyerViewModel() {
        LandingFlyerActivity.getLandingViewModelFrom(activity).refresh()
    }

    private fun reloadPreferredRetailers() {
        LandingFlyerActivity.getPreferredRetailersViewModelFrom(activity).reload()
    }
}
