/*
 * Combining function that packs the possibly null result source and the active filters into a Pair
 * unchanged, with the source first, so both can travel as one value.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource

// Pairs the source with the active filters
internal class FilterPairCombiner :
    suspend (ProductResultSource?, ActiveFilters) -> Pair<ProductResultSource?, ActiveFilters> {
    override suspend fun invoke(source: ProductResultSource?, filters: ActiveFilters): Pair<ProductResultSource?, ActiveFilters> = Pair(source, filters)
}
