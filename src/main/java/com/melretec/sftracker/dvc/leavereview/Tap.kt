/*
 * Holds the origin, review type and optional coordinates of a tap event, which the analytics
 * processor reports as leave_review_tap.
 */
package com.melretec.sftracker.dvc.leavereview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackerEvent

data class Tap(
    val origin: TrackingOrigin,
    val type: LeaveReviewType,
    val latitude: Float?,
    val longitude: Float?
) : TrackerEvent
