/*
 * Immutable record of a flyer impression, carrying ranking, category, carousel, location and
 * campaign data, optional tracking URLs, and a coroutine scope.
 */
package com.melretec.sftracker.dvc.viewability

import com.melretec.sftracker.base.event.Event2
import kotlinx.coroutines.CoroutineScope

/**
 * As a data class, equals, hashCode and copy include scope and the URL list, so two events with
 * the same fields but different scopes are unequal.
 */
data class FlyerImpressionEvent(
        val flyerId: Int,
        val flyerOrder: Int,
        val  flyerWeight: Int,
        val  flyerType: String,
        val latitude: Float,
        val longitude: Float,
        val locationMode: String,
        val locationAccuracy: Int,
        val utmSource: String?,
        val utmMedium: String?,
        val sp: String?,
        val eventDuration: Long,
        val categoryId: String?,
        val sectionCarouselId: Int?,
        val categoryCarouselId: Int?,
        val urlTrackingImpressionList: List<String>?,
        val scope: CoroutineScope
): Event2 {
        /**
         * Printing includes the scope's own string form.
         */
        override fun toString(): String {
                return "FlyerImpression(flyerId=$flyerId, flyerOrder=$flyerOrder, flyerWeight=$flyerWeight, flyerType=$flyerType, latitude=$latitude, longitude=$longitude, locationMode=$locationMode, locationAccuracy=$locationAccuracy, utmSource=$utmSource, utmMedium=$utmMedium, sp=$sp, eventDuration=$eventDuration, categoryId=$categoryId, sectionCarouselId=$sectionCarouselId, categoryCarouselId=$categoryCarouselId, urlTrackingImpressionList=$urlTrackingImpressionList, scope=$scope)"
        }
}
