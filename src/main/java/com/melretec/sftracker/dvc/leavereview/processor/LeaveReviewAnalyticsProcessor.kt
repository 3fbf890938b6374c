/*
 * Turns each leave-review event into an analytics call. Every handler builds a string map holding
 * the origin, the type or feedback text, and the coordinates. It passes that map through
 * dropEmptyValues and hands the result to the injected AnalyticsProvider under a fixed event name.
 * The handlers keep no state between calls, so their results do not depend on call order.
 */
package com.melretec.sftracker.dvc.leavereview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.leavereview.Dismiss
import com.melretec.sftracker.dvc.leavereview.Feedback
import com.melretec.sftracker.dvc.leavereview.FiveStarTap
import com.melretec.sftracker.dvc.leavereview.Impression
import com.melretec.sftracker.dvc.leavereview.Tap

class LeaveReviewAnalyticsProcessor(
    private val analytics: AnalyticsProvider
) : AbstractLeaveReviewProcessor() {

    override fun onDismiss(event: Dismiss) {
        // Coordinates are turned into strings with a safe call, so a missing latitude or longitude
        // puts a null value in the map instead of throwing. For example, latitude 12.5f is sent as
        // "12.5".
        analytics.trackEvent("leave_review_dismiss", dropEmptyValues(mapOf(
            "origin" to event.origin.idOf(),
            "type" to event.type.value,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString()
        )))
    }

    override fun onFeedback(event: Feedback) {
        // Feedback has free text instead of a type, so this map has a feedback key and no type
        // key, and the text is placed in the map as is.
        analytics.trackEvent("leave_review_feedback", dropEmptyValues(mapOf(
            "origin" to event.origin.idOf(),
            "feedback" to event.feedback,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString()
        )))
    }

    override fun onFiveStarTap(event: FiveStarTap) {
        analytics.trackEvent("leave_review_five_star_tap", dropEmptyValues(mapOf(
            "origin" to event.origin.idOf(),
            "type" to event.type.value,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString()
        )))
    }

    override fun onImpression(event: Impression) {
        analytics.trackEvent("leave_review_impression", dropEmptyValues(mapOf(
            "origin" to event.origin.idOf(),
            "type" to event.type.value,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString()
        )))
    }

    override fun onTap(event: Tap) {
        analytics.trackEvent("leave_review_tap", dropEmptyValues(mapOf(
            "origin" to event.origin.idOf(),
            "type" to event.type.value,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString()
        )))
    }

    private companion object
}
