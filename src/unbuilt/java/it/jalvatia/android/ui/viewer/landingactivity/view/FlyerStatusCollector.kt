/*
 * Passes each ViewerStatus from the flow to the activity's controller through setStatus, in the
 * order received, so the controller always holds the most recent status.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import kotlinx.coroutines.flow.FlowCollector

class FlyerStatusCollector(
    private val activity: LandingFlyerActivity
) : FlowCollector<ViewerStatus> {

    override suspend fun emit(value: ViewerStatus) {
        applyStatus(value)
    }

    private suspend fun applyStatus(value: ViewerStatus) {
        LandingFlyerActivity.getControllerFrom(activity).setStatus(value)
    }
}
