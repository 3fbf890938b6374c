/*
 * For each collected tab, the view model selects it, then tracks it, then notifies the change, in
 * that order.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class TabCollector(private val viewModel: LandingFlyerViewModel) : FlowCollector<ViewerTab> {
    override suspend fun emit(value: ViewerTab) {
        viewModel.selectTab(value)
        viewModel.trackTab(value)
        viewModel.notifyTabChanged(value)
    }
}
