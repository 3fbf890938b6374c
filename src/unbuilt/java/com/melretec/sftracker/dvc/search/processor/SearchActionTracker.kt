/*
 * Turns the four search action callbacks into named calls on EventTrackingProvider: src_dv, src_o,
 * src_rv and src_v, each with a flat map of string attributes. Enum-like values go through idOf,
 * while numbers and booleans go through toString. The domination and results handlers pass their
 * maps through dropNullValues, because some of their entries come from safe calls and can be null.
 * The suggestion handler instead replaces every nullable text field with an empty string.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.adapter.providers.EventTrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.search.SearchDominationViewed
import com.melretec.sftracker.dvc.search.SearchOpen
import com.melretec.sftracker.dvc.search.SearchResourceType
import com.melretec.sftracker.dvc.search.SearchResultsViewed
import com.melretec.sftracker.dvc.search.SearchViewed

class SearchActionTracker(private val tracker: EventTrackingProvider) : SearchActionProcessor() {
    override fun onResourceSelected(event: SearchDominationViewed) {
        // For SHARED_CATEGORY_VIRTUAL, resource_id is sent as an empty string; otherwise the
        // event's id is stringified, e.g. 42 becomes "42".
        val resourceId =
            if (event.resourceType == SearchResourceType.SHARED_CATEGORY_VIRTUAL) "" else event.resourceId
        // A null resourceType makes the resource_type entry null, which is why this map goes
        // through dropNullValues before tracking.
        val attributes = dropNullValues(
            mapOf(
                "utmm" to event.utmMedium.idOf(),
                "resource_id" to resourceId.toString(),
                "resource_type" to event.resourceType?.value,
                "flyer_id" to event.flyerId.toString(),
            ),
        )
        tracker.track(name = "src_dv", attributes = attributes)
    }

    override fun onOriginSelected(event: SearchOpen) {
        val attributes = mapOf("utmm" to event.source.idOf())
        tracker.track(name = "src_o", attributes = attributes)
    }

    override fun onResultsViewed(event: SearchResultsViewed) {
        // The same empty-string rule for SHARED_CATEGORY_VIRTUAL applies here as in
        // onResourceSelected.
        val resourceId =
            if (event.resourceType == SearchResourceType.SHARED_CATEGORY_VIRTUAL) "" else event.resourceId
        // origin and resource_type can be null because of the safe calls. Latitude, longitude,
        // product count and the sponsorship flag are sent in their toString form.
        val attributes = dropNullValues(
            mapOf(
                "origin" to event.origin?.idOf(),
                "exit_method" to event.exit.idOf(),
                "number_product_shown" to event.numberProductsShown.toString(),
                "resource_id" to resourceId.toString(),
                "resource_type" to event.resourceType?.value,
                "has_products_sponsorship" to event.hasProductSponsorship.toString(),
                "lat" to event.latitude.toString(),
                "lng" to event.longitude.toString(),
            ),
        )
        tracker.track(name = "src_rv", attributes = attributes)
    }

    override fun onSuggestionViewed(event: SearchViewed) {
        // Nullable text fields default to an empty string, so this map has no null values and
        // skips dropNullValues. suggestion_id falls back to "" before toString, so a missing id is
        // sent as an empty string rather than "null".
        val attributes = mapOf(
            "exit_method" to event.exit.idOf(),
            "searched_text" to (event.searchedText ?: ""),
            "suggestion_label" to (event.suggestionLabel ?: ""),
            "suggestion_type" to (event.suggestionType ?: ""),
            "suggestion_id" to (event.suggestionId ?: "").toString(),
            "is_empty" to event.isEmpty.toString(),
            "has_products_sponsorship" to event.hasProductSponsorship.toString(),
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
        )
        tracker.track(name = "src_v", attributes = attributes)
    }

    private companion object
}
