/*
 * Flow sink for a product load: each list the load emits goes to the view model along with the
 * filters and query string fixed at construction, so every emission of one load shares that
 * context.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.repository.SearchListItem
import kotlinx.coroutines.flow.FlowCollector

// Forwards each loaded results list to the view model
internal class ResultsListCollector(
    private val model: SearchProductsResultsViewModel,
    private val filters: ActiveFilters,
    private val query: String
) : FlowCollector<List<SearchListItem>> {
    suspend fun collectResults(list: List<SearchListItem>) {
        model.updateResults(list, filters, query)
    }

    override suspend fun emit(value: List<SearchListItem>) {
        collectResults(value)
    }
}
