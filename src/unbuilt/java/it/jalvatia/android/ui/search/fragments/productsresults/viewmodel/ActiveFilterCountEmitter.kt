/*
 * Publishes the number of active filters to the view model's count flow, treating a recent
 * location search as one extra filter.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import kotlinx.coroutines.CoroutineScope

// Emits active filter count (includes recent location search flag)
internal class ActiveFilterCountEmitter(
    private val filters: ActiveFilters,
    private val model: SearchProductsResultsViewModel,
    private val search: RecentLocationSearch
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val base = filters.activeFilterCount()
        // Example: three active filters with a recent location search emit 4; without one they
        // emit 3.
        val total = if (model.hasRecentLocationSearch(search)) base + 1 else base
        model.activeFilterCountFlow().emit(total)
    }
}
