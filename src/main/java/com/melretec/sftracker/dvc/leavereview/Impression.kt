/*
 * Holds the origin, review type and optional coordinates of an event that the analytics processor
 * reports as leave_review_impression.
 */
package com.melretec.sftracker.dvc.leavereview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackerEvent

data class Impression(
    val origin: TrackingOrigin,
    val type: LeaveReviewType,
    val latitude: Float?,
    val longitude: Float?
) : TrackerEvent
