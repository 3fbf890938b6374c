/*
 * Reports each search impression to the analytics provider as a "Search Viewed" event. The
 * attributes from attributesOf are combined with four search-specific string fields.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.attributesOf
import com.melretec.sftracker.dvc.search.MutableSearchState
import com.melretec.sftracker.dvc.search.SearchImpression

class SearchViewedLocalyticsLogger(private val tracker: AnalyticsProvider2) : SearchViewedProcessor() {
    override fun onSearchViewed(impression: SearchImpression) {
        // In a map sum, keys from buildAttributes replace any equal keys from attributesOf.
        val attributes = attributesOf(impression) + buildAttributes(impression)
        tracker.tagEvent("Search Viewed", attributes)
    }

    /**
     * The parameter is a MutableSearchState, so the impression passed in must be one. The count
     * and the flag are stringified, e.g. 3 becomes "3".
     */
    private fun buildAttributes(state: MutableSearchState): Map<String, String> = mapOf(
        "Searched Text" to state.searchedText,
        "Number Retailers" to state.numberRetailers.toString(),
        "City" to state.city,
        "Clear Recent" to state.clearRecent.toString(),
    )
}
