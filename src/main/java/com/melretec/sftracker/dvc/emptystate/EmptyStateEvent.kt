package com.melretec.sftracker.dvc.emptystate

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

/** A screen shown with nothing to list, where and why. */
data class EmptyStateEvent(
    val origin: TrackingOrigin,
    val type: String,
    val sessionId: Int,
    val retailerId: Int?,
    val lat: Double,
    val lng: Double,
    val flyersOutOfShape: Int?
) : Event2
