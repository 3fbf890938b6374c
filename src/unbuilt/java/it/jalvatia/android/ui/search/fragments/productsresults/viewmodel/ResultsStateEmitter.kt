/*
 * Turns one results list into a view state and emits it on the view model's state flow.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel.ViewState
import it.jalvatia.android.ui.search.repository.SearchListItem
import kotlinx.coroutines.CoroutineScope

// Emits view state based on results and filter state
internal class ResultsStateEmitter(
    private val results: List<SearchListItem>,
    private val model: SearchProductsResultsViewModel,
    private val query: String,
    private val isFiltered: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list goes straight to Empty and leaves the loading flow untouched.
        if (results.isNullOrEmpty()) {
            model.stateFlow().emit(ViewState.Empty)
            return
        }
        model.loadingFlow().emit(true)
        val hasEmpty = results.any { it is SearchListItem.EmptyStateItem }
        // Any EmptyStateItem outweighs real content. For example, one product plus one
        // EmptyStateItem yields NoResults with the current filter-enabled value, not Content.
        val state = if (hasEmpty) ViewState.NoResults(query, model.filterEnabledFlow().value) else ViewState.Content(results, isFiltered)
        model.stateFlow().emit(state)
    }
}
