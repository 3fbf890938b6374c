/*
 * Turns each collected viewer status into a toolbar event on the view model. CROSSELL sends the
 * cross-sell event; every other status sends whatever defaultToolbarEvent returns at that moment.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import it.jalvatia.android.ui.viewer.shared.status.ViewerStatus
import it.jalvatia.android.ui.viewer.toolbar.view.ToolbarEvent2
import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(private val viewModel: LandingFlyerViewModel) : FlowCollector<ViewerStatus> {
    override suspend fun emit(value: ViewerStatus) = when (value) {
        ViewerStatus.CROSSELL -> viewModel.toolbarEvents.emit(ToolbarEvent2.Crossell)
        else -> viewModel.toolbarEvents.emit(viewModel.defaultToolbarEvent())
    }
}
