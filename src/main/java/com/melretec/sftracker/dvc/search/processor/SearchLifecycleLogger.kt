/*
 * Sends search lifecycle analytics through the injected adapter. The start of a search produces
 * the adapter's search-started event with no attributes. A completed search produces a "Search"
 * event carrying the selected result's name, id and type value under the adapter's keys.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.search.ResultSelected
import com.melretec.sftracker.dvc.search.SearchSourceType

class SearchLifecycleLogger(private val adapter: AnalyticsAdapter) : SearchLifecycleProcessor() {
    override fun onSearchStarted() {
        adapter.track(adapter.keys().searchStartedEvent)
    }

    override fun onSearchCompleted(selected: ResultSelected) {
        // For SHARED_CATEGORY_VIRTUAL results the id is sent as an empty string; otherwise the
        // numeric id is stringified, e.g. 42 becomes "42".
        val searchId = if (selected.type == SearchSourceType.SHARED_CATEGORY_VIRTUAL) {
            ""
        } else {
            selected.id.toString()
        }

        val attributes = dropNullValues(
            mapOf(
                adapter.keys().nameKey to selected.name,
                adapter.keys().idKey to searchId,
                adapter.keys().typeKey to selected.type.value,
            ),
        )

        adapter.send("Search", attributes)
    }

    companion object
}
