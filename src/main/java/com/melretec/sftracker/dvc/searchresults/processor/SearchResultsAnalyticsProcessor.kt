/*
 * Turns each search-results impression into one Localytics "Search Results Viewed" event, made of
 * the shared origin attributes from LocalyticsAttributes plus the search's own values, all sent as
 * strings.
 */
package com.melretec.sftracker.dvc.searchresults.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.searchresults.ImpressionEvent

/**
 * Reports the search results impression to Localytics: the origins plus the suggestion chosen,
 * the text searched and how many products were shown.
 */
class SearchResultsAnalyticsProcessor(private val analytics: AnalyticsProvider2) : EventProcessor {
    override fun process(event: Event2) {
        // Events of any other type fall through and nothing is reported for them.
        if (event is ImpressionEvent) {
            // The two maps are joined with `+`, so if LocalyticsAttributes already produced one of
            // these keys, the search-specific value replaces it. A null suggestionType is sent as
            // an empty string, and numbers are sent as text: 12 products shown becomes "12".
            analytics.tagEvent(
                "Search Results Viewed",
                LocalyticsAttributes.attributesOf(event) + mapOf(
                    "Suggestion ID" to event.suggestionId.toString(),
                    "Suggestion Name" to event.suggestionName,
                    "Suggestion Type" to (event.suggestionType?.value ?: ""),
                    "Searched Text" to event.searchedText,
                    "Number Products Shown" to event.numberProductsShown.toString(),
                    "City" to event.city
                )
            )
        }
    }
}
