/*
 * Turns a set of search filters into an ActiveFilters value. Only the first filter of each kind is
 * used, and any kind that is missing falls back to an empty list, the RECOMMENDED order or a price
 * bound of -1.0.
 */
package it.jalvatia.android.ui.search.activity.filters.domain

import it.jalvatia.android.data.search.SearchFilter
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.activity.filters.models.SearchFiltersItem.PriceRange
import it.jalvatia.android.ui.search.activity.filters.models.SearchOrderType

fun toActiveFilters(filters: Set<SearchFilter>): ActiveFilters {
    // If the set holds several filters of one kind, firstOrNull keeps only the first one in the
    // set's iteration order.
    val priceRange = filters.filterIsInstance<SearchFilter.PriceRange>().firstOrNull()
    val brandFilter = filters.filterIsInstance<SearchFilter.SharedBrands>().firstOrNull()
    val retailerFilter = filters.filterIsInstance<SearchFilter.Retailers>().firstOrNull()
    val orderFilter = filters.filterIsInstance<SearchFilter.Order>().firstOrNull()

    val brands = brandFilter?.brands.orEmpty()
    val retailers = retailerFilter?.retailers.orEmpty()
    // If no Order filter is present, RECOMMENDED is used, which is also the default in
    // ActiveFilters.
    val orderType = orderFilter?.let { toOrderType(it) } ?: SearchOrderType.RECOMMENDED

    return ActiveFilters(
        orderType = orderType,
        // -1.0 when no price filter is set
        priceRange = PriceRange(
            min = priceRange?.min ?: -1.0,
            max = priceRange?.max ?: -1.0
        ),
        listOfCheckedRetailersId = retailers.map { it.id },
        listOfCheckedBrandsId = brands.map { it.id }
    )
}
