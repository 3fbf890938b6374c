/*
 * Immutable record of a carousel impression, carrying campaign, location and duration data.
 */
package com.melretec.sftracker.dvc.viewability

import com.melretec.sftracker.base.event.Event2

data class CarouselImpressionEvent(
        val utmSource: String?,
        val utmMedium: String?,
        val latitude: Float,
        val longitude: Float,
        val locationAccuracy: Int,
        val locationMode: String,
        val eventDuration: Long
): Event2 {
        /**
         * The label reads "CarouselOfStoryGroupsImpression", which differs from the class name.
         */
        override fun toString(): String {
                return "CarouselOfStoryGroupsImpression(utmSource=$utmSource, utmMedium=$utmMedium, latitude=$latitude, longitude=$longitude, locationAccuracy=$locationAccuracy, locationMode=$locationMode, eventDuration=$eventDuration)"
        }
}
