/*
 * Maps each SearchProductsResults state emitted by a flow onto the fragment's display methods: a
 * loading state, the result resources, a general error, or an error about favorites.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(private val fragment: SearchProductsResultsFragment) : FlowCollector<SearchProductsResultsViewModel.SearchProductsResults> {
    override suspend fun emit(value: SearchProductsResultsViewModel.SearchProductsResults) {
        handleResults(value)
    }

    private fun handleResults(results: SearchProductsResultsViewModel.SearchProductsResults) {
        when (results) {
            is SearchProductsResultsViewModel.SearchProductsResults.Loading -> fragment.showLoading()
            is SearchProductsResultsViewModel.SearchProductsResults.Content -> fragment.showResults(results.resources)
            is SearchProductsResultsViewModel.SearchProductsResults.Error -> fragment.showError()
            // Unlike the other three cases, FavoriteError is matched by equality rather than by
            // type. Content is the only case whose data, its resources, reaches the fragment.
            SearchProductsResultsViewModel.SearchProductsResults.FavoriteError -> fragment.showFavoriteError()
        }
    }

}
