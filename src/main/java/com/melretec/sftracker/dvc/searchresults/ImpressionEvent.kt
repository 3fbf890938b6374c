/*
 * Snapshot of one search-results impression, sent as an Event. It exposes the same values through
 * both the ImpressionPayload and ImpressionFields contracts, with origin and exit fixed at
 * construction while the other fields stay mutable.
 */
package com.melretec.sftracker.dvc.searchresults

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.dvc.search.SearchResourceType

/**
 * Event carrying the results displayed for a search query.
 */
data class ImpressionEvent(
    override var suggestionId: Int,
    override var suggestionName: String,
    override var suggestionType: SearchResourceType?,
    override var searchedText: String,
    override var numberProductsShown: Int,
    override var city: String,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event, ImpressionPayload, ImpressionFields {
    /**
     * Writing toString by hand replaces the one Kotlin generates for data classes, so the text
     * starts with "Impression" and labels the id "suggestionID".
     */
    override fun toString(): String =
        "Impression(suggestionID=${suggestionId}, " +
                "suggestionName=${suggestionName}, " +
                "suggestionType=${suggestionType}, " +
                "searchedText=${searchedText}, " +
                "numberProductsShown=${numberProductsShown}, " +
                "city=${city}, " +
                "origin=${origin}, " +
                "exit=${exit})"
}
