/*
 * Applies each opening tab from a flow by first marking it as selected in the view model and then
 * asking the controller to open it.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import kotlinx.coroutines.flow.FlowCollector

internal class OpeningTabCollector(private val activity: LandingFlyerActivity) : FlowCollector<ViewerTab> {

    override suspend fun emit(value: ViewerTab) {
        handleTab(value)
    }

    suspend fun handleTab(tab: ViewerTab) {
        activity.viewModel().selectTab(tab)
        activity.controller().openTab(tab)
    }

}
