/*
 * Picks the ProductResultSource variant that matches a saved search type. CATEGORY and BRAND keep
 * the id.
 */
package it.jalvatia.android.ui.search.activity.filters.domain

import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchType

fun create(
    type: SavedSearchType,
    id: Int,
    name: String
): ProductResultSource = when (type) {
    SavedSearchType.CATEGORY -> ProductResultSource.FromSharedCategory(id = id, name = name)
    SavedSearchType.BRAND -> ProductResultSource.FromSharedBrand(id = id, name = name)
    else -> ProductResultSource.FromSharedCategoryVirtual(name = name)
}
