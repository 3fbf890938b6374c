/*
 * Immutable record of a CtaBox impression within a subsection, with location, campaign, sp and
 * duration data.
 */
package com.melretec.sftracker.dvc.viewability

import com.melretec.sftracker.base.event.Event2

/**
 * Field order differs from the other impression events, with location mode before accuracy, so
 * positional construction must follow this order.
 */
data class CtaBoxImpressionEvent(
        val subSection: String,
        val latitude: Float,
        val longitude: Float,
        val locationMode: String,
        val locationAccuracy: Int,
        val utmSource: String?,
        val utmMedium: String?,
        val sp: String?,
        val eventDuration: Long
): Event2 {
        override fun toString(): String {
                return "CtaBoxImpression(subSection=$subSection, latitude=$latitude, longitude=$longitude, locationMode=$locationMode, locationAccuracy=$locationAccuracy, utmSource=$utmSource, utmMedium=$utmMedium, sp=$sp, eventDuration=$eventDuration)"
        }
}
