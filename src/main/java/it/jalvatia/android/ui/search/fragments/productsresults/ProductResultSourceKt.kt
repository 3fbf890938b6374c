/*
 * Maps a ProductResultSource to the text shown to the user and to the tracking resource type. Both
 * use exhaustive whens over the sealed class, so adding a subclass forces both to be updated.
 */
package it.jalvatia.android.ui.search.fragments.productsresults

import com.melretec.sftracker.dvc.search.SearchResourceType

/**
 * For the virtual category, the search term is returned because its sourceName is empty.
 */
fun getDisplayName(source: ProductResultSource): String {
    return when (source) {
        is ProductResultSource.FromSharedCategory -> source.sourceName
        is ProductResultSource.FromSharedBrand -> source.sourceName
        is ProductResultSource.FromSharedCategoryVirtual -> source.search
    }
}

/**
 * Each source maps to exactly one SearchResourceType; for example, FromSharedBrand maps to
 * SHARED_BRAND.
 */
fun toTrackingSource(source: ProductResultSource): SearchResourceType {
    return when (source) {
        is ProductResultSource.FromSharedCategory -> SearchResourceType.SHARED_CATEGORY
        is ProductResultSource.FromSharedBrand -> SearchResourceType.SHARED_BRAND
        is ProductResultSource.FromSharedCategoryVirtual -> SearchResourceType.SHARED_CATEGORY_VIRTUAL
    }
}
