/*
 * Hands each menu item and preferred-retailer toggle state pair to
 * LandingFlyerActivity.onToggleChanged for the activity it holds.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.view.MenuItem
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import kotlinx.coroutines.flow.FlowCollector

class FlyerMenuToggleCollector(
    private val activity: LandingFlyerActivity
) : FlowCollector<Pair<MenuItem, PreferredRetailerToggleState>> {

    override suspend fun emit(value: Pair<MenuItem, PreferredRetailerToggleState>) {
        applyMenuToggle(value)
    }

    private suspend fun applyMenuToggle(value: Pair<MenuItem, PreferredRetailerToggleState>) {
        // Destructuring splits the pair so the MenuItem becomes update and the toggle state
        // becomes state, as onToggleChanged expects.
        val (update, state) = value
        LandingFlyerActivity.onToggleChanged(
            activity = activity,
            update = update,
            state = state
        )
    }
}
