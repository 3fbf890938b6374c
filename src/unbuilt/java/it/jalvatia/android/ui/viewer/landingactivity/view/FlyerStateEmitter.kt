/*
 * Collects viewer states from a flow and hands each one, together with the activity's viewer data,
 * to the activity's controller.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerState
import kotlinx.coroutines.flow.FlowCollector

internal class FlyerStateEmitter(private val activity: LandingFlyerActivity) : FlowCollector<ViewerState> {

    override suspend fun emit(value: ViewerState) {
        handleState(value)
    }

    suspend fun handleState(state: ViewerState) {
        activity.controller().handleViewerState(activity.viewerData, state)
    }

}
