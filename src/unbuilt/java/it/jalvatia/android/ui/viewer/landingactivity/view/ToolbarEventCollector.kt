/*
 * Routes toolbar events from a flow to the activity, making one activity call for each event type.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.toolbar.view.ToolbarEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarEventCollector(private val activity: LandingFlyerActivity) :
    FlowCollector<ToolbarEvent> {

    override suspend fun emit(value: ToolbarEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: ToolbarEvent) {
        // ShowMessage passes its store and Navigate passes its destination, while Close calls the
        // activity with no argument.
        when (event) {
            is ToolbarEvent.ShowMessage -> activity.openStoreDetailsFrom(event.store)
            is ToolbarEvent.Navigate -> activity.navigate(event.destination)
            is ToolbarEvent.Close -> activity.openLocationSettingsFrom()
        }
    }

}
