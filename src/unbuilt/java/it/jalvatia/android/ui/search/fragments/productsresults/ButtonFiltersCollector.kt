/*
 * Routes each ButtonFiltersAction emitted by a flow to the owning SearchProductsResultsFragment:
 * it shows the filters button, updates the active-filter count text, or passes the button on as a
 * selected search item. The fragment reference is held for the collector's whole lifetime.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ButtonFiltersCollector(private val fragment: SearchProductsResultsFragment) :
    FlowCollector<SearchProductsResultsViewModel.ButtonFiltersAction> {


    override suspend fun emit(value: SearchProductsResultsViewModel.ButtonFiltersAction) {
        handleButtonFilterAction(value)
    }

    private fun handleButtonFilterAction(action: SearchProductsResultsViewModel.ButtonFiltersAction) {
        when (action) {
            is SearchProductsResultsViewModel.ButtonFiltersAction.Show -> fragment.showFiltersButton()
            is SearchProductsResultsViewModel.ButtonFiltersAction.UpdateActiveFilters -> fragment.updateFiltersText(
                action.count
            )
            is SearchProductsResultsViewModel.ButtonFiltersAction.SendFiltersButtonClick -> {
                // A click is not handled locally; the action's filtersButton goes to the
                // fragment's sharedViewModel through onSearchItemSelected.
                fragment
                    .sharedViewModel
                    .onSearchItemSelected(action.filtersButton)
            }
        }

    }

}
