/*
 * Immutable event for a set of search filters applied to a resource: its id, optional type, chosen
 * order, and which price, retailer, brand and location filters are active.
 */
package com.melretec.sftracker.dvc.searchfilters

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.dvc.search.SearchResourceType

data class SearchFiltersApplied(
    val resourceId: Int,
    val resourceType: SearchResourceType?,
    val order: String,
    val priceFilterActive: Boolean,
    val retailersFilterActive: Boolean,
    val brandsFilterActive: Boolean,
    val isFilterLocation: Boolean,
) : TrackerEvent
