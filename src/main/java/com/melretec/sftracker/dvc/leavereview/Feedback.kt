/*
 * Holds the origin, free feedback text and optional coordinates of an event that the analytics
 * processor reports as leave_review_feedback.
 */
package com.melretec.sftracker.dvc.leavereview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackerEvent

data class Feedback(
    val origin: TrackingOrigin,
    val feedback: String,
    val latitude: Float?,
    val longitude: Float?
) : TrackerEvent
