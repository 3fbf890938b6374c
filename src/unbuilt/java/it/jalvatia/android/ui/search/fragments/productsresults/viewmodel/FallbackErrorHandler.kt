/*
 * Acts the same as ErrorHandler: any throwable from the results flow replaces the view state with
 * Empty, the exception is neither inspected nor rethrown, and the collector receives no items.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel.ViewState
import it.jalvatia.android.ui.search.repository.SearchListItem
import kotlinx.coroutines.flow.FlowCollector

// Shows the empty state when the results flow fails
internal class FallbackErrorHandler(
    private val model: SearchProductsResultsViewModel
) : suspend (FlowCollector<List<SearchListItem>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<SearchListItem>>, e: Throwable) {
        model.updateState(ViewState.Empty)
    }
}
