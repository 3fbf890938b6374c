/*
 * Reacts to viewer states by passing the source of each Content state to the activity's tracker,
 * and ignores every other state.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerState

internal class FlyerStateCollector(private val activity: LandingFlyerActivity) {
    suspend fun collect(state: ViewerState) {
        if (state is ViewerState.Content) {
            activity.setTracker(state.source)
        }
    }
}
