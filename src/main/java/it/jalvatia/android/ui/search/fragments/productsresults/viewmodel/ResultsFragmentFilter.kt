/*
 * Wraps a downstream collector as a gate: only exact, case-sensitive matches of one tag reach it,
 * and any other string is discarded without error.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the "resultsFragment" value
class ResultsFragmentFilter(
    private val collector: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == "resultsFragment") {
            collector.emit(value)
        }
    }
}
