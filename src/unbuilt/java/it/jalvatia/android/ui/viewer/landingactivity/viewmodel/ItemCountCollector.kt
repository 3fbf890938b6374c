/*
 * Forwards each collected Int into the view model's itemCount, suspending until that emission
 * finishes.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ItemCountCollector(private val viewModel: LandingFlyerViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = viewModel.itemCount.emit(value)
}
