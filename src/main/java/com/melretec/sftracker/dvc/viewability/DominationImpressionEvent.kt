/*
 * Immutable record of an impression of the domination identified by dominationId, with campaign,
 * location and duration data.
 */
package com.melretec.sftracker.dvc.viewability

import com.melretec.sftracker.base.event.Event2

data class DominationImpressionEvent(
        val dominationId: Int,
        val utmSource: String?,
        val utmMedium: String?,
        val latitude: Float,
        val longitude: Float,
        val locationAccuracy: Int,
        val locationMode: String,
        val eventDuration: Long
): Event2 {
        /**
         * The output label is "DominationImpression", and fields print in declaration order.
         */
        override fun toString(): String {
                return "DominationImpression(dominationId=$dominationId, utmSource=$utmSource, utmMedium=$utmMedium, latitude=$latitude, longitude=$longitude, locationAccuracy=$locationAccuracy, locationMode=$locationMode, eventDuration=$eventDuration)"
        }
}
