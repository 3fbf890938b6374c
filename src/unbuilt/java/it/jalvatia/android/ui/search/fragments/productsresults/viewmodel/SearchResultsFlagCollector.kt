/*
 * Adapts a Boolean collector: each value emitted here is cast to SearchProductsResultsState and
 * its flag() result is forwarded downstream.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsFlagCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as SearchProductsResultsViewModel.SearchProductsResultsState){
            return collector.emit(flag())
        }
    }
}
