/*
 * Packs the latest result source, active filters and recent location search into one Triple. The
 * order matches the one CombinedResultsHandler reads back: first, second, third.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch

// Combines source, filters and recent location search into a Triple
internal class ResultsCombiner :
    suspend (ProductResultSource?, ActiveFilters, RecentLocationSearch) -> Triple<ProductResultSource?, ActiveFilters, RecentLocationSearch> {
    /**
     * Pure packing step with no checks; a null source stays null in the Triple's first slot.
     */
    suspend fun combine(
        source: ProductResultSource?,
        filters: ActiveFilters,
        recentSearch: RecentLocationSearch
    ): Triple<ProductResultSource?, ActiveFilters, RecentLocationSearch> = Triple(source, filters, recentSearch)

    /**
     * Function-type entry point, so the instance can be passed directly where a three-argument
     * combine function is expected.
     */
    override suspend fun invoke(
        source: ProductResultSource?,
        filters: ActiveFilters,
        recentSearch: RecentLocationSearch
    ): Triple<ProductResultSource?, ActiveFilters, RecentLocationSearch> = combine(source, filters, recentSearch)
}
