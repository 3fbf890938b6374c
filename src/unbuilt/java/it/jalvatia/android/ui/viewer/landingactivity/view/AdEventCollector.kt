/*
 * Forwards each ad state that a flow emits to the activity's ad view, which updates itself from
 * that state.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.admob.AdState
import kotlinx.coroutines.flow.FlowCollector

internal class AdEventCollector(private val activity: LandingFlyerActivity) : FlowCollector<AdState> {

    override suspend fun emit(value: AdState) {
        handleAdEvent(value)
    }

    suspend fun handleAdEvent(event: AdState) {
        activity.adView().update(event)
    }

}
