package it.jalvatia.android.ui.mainscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.jalvatia.android.data.bus.EventBus

// Collects the hide-discovery events while the activity's lifecycle is at least in [state].
suspend fun collectHideDiscoveryEvents(activity: AppCompatActivity, state: Lifecycle.State, listener: MainActivity) {
    val scope = activity.lifecycle
    // Collection stops below state and restarts on return, re-subscribing to the flow each time.
    scope.repeatOnLifecycle(state) {
        EventBus.hideDiscoveryFlow().collect(HideDiscoveryCollector(listener))
    }
}
