/*
 * Collects the menu-item and toggle-state pairs with a FlyerMenuToggleCollector bound to the
 * activity, and suspends until the flow ends or the coroutine is cancelled.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.view.MenuItem
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import kotlinx.coroutines.flow.Flow

internal suspend fun FlyerLifecycleFlowCoroutine(
    flow: Flow<Pair<MenuItem, PreferredRetailerToggleState>>,
    activity: LandingFlyerActivity
) {
    flow.collect(
        FlyerMenuToggleCollector(activity = activity)
    )
}
