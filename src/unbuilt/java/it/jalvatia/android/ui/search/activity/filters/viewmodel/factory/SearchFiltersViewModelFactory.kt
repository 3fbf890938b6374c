/*
 * Builds a SearchFiltersViewModel from a product result source and starting filters, which a
 * default ViewModelProvider cannot pass in. The provider calls create with the requested class and
 * gets a new view model, or an exception for other classes.
 */
package it.jalvatia.android.ui.search.activity.filters.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.activity.filters.viewmodel.SearchFiltersViewModel
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource

class SearchFiltersViewModelFactory constructor(
    private val resultSource: ProductResultSource,
    private val startFilters: ActiveFilters
) : ViewModelProvider.Factory {

    private fun createViewModel(): SearchFiltersViewModel {
        return SearchFiltersViewModel(startFilters, resultSource)
    }

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when {
            // This also matches supertypes such as ViewModel itself, so the unchecked cast holds.
            modelClass.isAssignableFrom(SearchFiltersViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                createViewModel() as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
