/*
 * Catch-style handler for the results flow: whatever the throwable, it switches the view model to
 * the empty state and emits nothing to the collector, so the error is not rethrown.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel.ViewState
import it.jalvatia.android.ui.search.repository.SearchListItem
import kotlinx.coroutines.flow.FlowCollector

// Shows the empty state when the results flow fails
internal class ErrorHandler(
    private val model: SearchProductsResultsViewModel
) : suspend (FlowCollector<List<SearchListItem>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<SearchListItem>>, e: Throwable) {
        model.updateState(ViewState.Empty)
    }
}
