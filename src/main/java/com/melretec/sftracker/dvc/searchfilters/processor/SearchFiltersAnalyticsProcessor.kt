/*
 * Turns each SearchFiltersApplied event passed down by the SearchFiltersEventHandler base into one
 * "src_fa" call on the injected AnalyticsProvider. The event's resource, sort order and four
 * filter flags become string-keyed properties, and the map goes through dropNullValues before it
 * is sent.
 */
package com.melretec.sftracker.dvc.searchfilters.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.search.SearchResourceType
import com.melretec.sftracker.dvc.searchfilters.SearchFiltersApplied
import com.melretec.sftracker.dvc.utils.ext.toTrackingFlag

class SearchFiltersAnalyticsProcessor(private val tracker: AnalyticsProvider) :
    SearchFiltersEventHandler() {
    override fun processFilters(event: SearchFiltersApplied) {
        // Virtual shared-category resources are reported with an empty resource_id. Every other
        // type, including a null resourceType, sends event.resourceId.
        val id = if (event.resourceType != SearchResourceType.SHARED_CATEGORY_VIRTUAL) event.resourceId else ""

        tracker.trackEvent(
            "src_fa",
            mapOf(
                "resource_id" to id.toString(),
                "resource_type" to event.resourceType?.value,
                "order" to event.order,
                "is_filter_price" to event.priceFilterActive.toTrackingFlag(),
                "is_filter_retailer" to event.retailersFilterActive.toTrackingFlag(),
                "is_filter_brand" to event.brandsFilterActive.toTrackingFlag(),
                "is_filter_location" to event.isFilterLocation.toTrackingFlag()
            ).dropNullValues()
        )
    }

    private companion object
}
