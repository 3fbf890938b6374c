/*
 * Holds the highlight values for one impression as an Event that is also a HighlightState and an
 * ImpressionPayload, so the getters and setters used on the live state also work on the emitted
 * event.
 */
package com.melretec.sftracker.dvc.highlight

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * Highlight impression event carrying the shown categories count, the location bar visibility and the origin and exit.
 */
data class HighlightImpression(
        private var categoriesShown: Int,
        private var locationBarShown: Boolean,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin): Event,
        HighlightState, ImpressionPayload {

    /**
     * The state fields are private vars in the primary constructor, so they count in the generated
     * equals and hashCode, and calling these setters changes how the object compares.
     */
    override fun setCategoriesShown(categoriesShown: Int) {
        this.categoriesShown = categoriesShown
    }

    override fun isLocationBarShown(): Boolean {
        return locationBarShown
    }

    override fun setLocationBarShown(locationBarShown: Boolean) {
        this.locationBarShown = locationBarShown
    }

    override fun getCategoriesShown(): Int {
        return categoriesShown
    }

    /**
     * Replaces the data-class default text and lists all four properties.
     */
    override fun toString(): String {
        return "Impression(categoriesShown=$categoriesShown, locationBarShown=$locationBarShown, origin=$origin, exit=$exit)"
    }
}
