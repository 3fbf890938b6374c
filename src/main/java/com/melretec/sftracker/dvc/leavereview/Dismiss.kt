/*
 * Holds the origin, review type and optional coordinates of a dismiss event, which the analytics
 * processor reports as leave_review_dismiss.
 */
package com.melretec.sftracker.dvc.leavereview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackerEvent

data class Dismiss(
    val origin: TrackingOrigin,
    val type: LeaveReviewType,
    val latitude: Float?,
    val longitude: Float?
) : TrackerEvent
