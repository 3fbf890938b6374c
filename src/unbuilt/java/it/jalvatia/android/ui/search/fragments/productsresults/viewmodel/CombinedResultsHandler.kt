/*
 * Reacts to a new combination of result source, active filters and recent location search. It
 * first resets the view model's loading and location state and records a search event. It then
 * starts a fresh product load at page zero. Each list that load emits goes to a
 * ResultsListCollector, so this call suspends until the load flow completes.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.viewmodel

import com.google.android.gms.maps.model.LatLng
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.android.ui.search.fragments.productsresults.getDisplayName
import it.jalvatia.android.ui.search.fragments.productsresults.toTrackingSource
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch

// Loads products and updates results after combining source/filters/search
internal class CombinedResultsHandler(
    private val model: SearchProductsResultsViewModel
) : suspend (Triple<ProductResultSource?, ActiveFilters, RecentLocationSearch>) -> Unit {
    override suspend fun invoke(triple: Triple<ProductResultSource?, ActiveFilters, RecentLocationSearch>) {
        val source = triple.first
        val filters = triple.second
        val search = triple.third
        model.loadingFlow().emit(false)
        model.updateLocationFilters(filters, search)
        model.recentSearchFlow().emit(search)
        val displayName = source?.let { getDisplayName(it) } ?: ""
        // A null source is tracked with id -1, an empty display name and a null tracking source.
        model.tracker().trackSearch(source?.sourceId ?: -1, displayName, source?.let { toTrackingSource(it) })
        // Paging is reset before the load starts, so the new results begin at the first page.
        model.setPageIndex(0)
        val latLng = LatLng(search.latitude, search.longitude)
        val flow = model.loadProducts(source, filters, latLng)
        flow.collect(ResultsListCollector(model, filters, displayName))
    }
}
