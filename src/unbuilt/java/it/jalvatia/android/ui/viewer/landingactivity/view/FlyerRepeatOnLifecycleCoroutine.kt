/*
 * Ties collection of the menu toggle flow to the owner's lifecycle, so the flow is only collected
 * while the owner is at least in the given state.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState
import kotlinx.coroutines.flow.Flow

internal suspend fun FlyerRepeatOnLifecycleCoroutine(
    owner: AppCompatActivity,
    state: Lifecycle.State,
    flow: Flow<Pair<MenuItem, PreferredRetailerToggleState>>,
    activity: LandingFlyerActivity
) {
    // repeatOnLifecycle starts the block each time the lifecycle reaches state and cancels it when
    // it drops below, so collection starts over on each return.
    owner.lifecycle.repeatOnLifecycle(state) {
        FlyerLifecycleFlowCoroutine(
            flow = flow,
            activity = activity
        )
    }
}
