/*
 * Impression event carrying the user's coordinates and an optional tracking origin.
 */
package com.melretec.sftracker.dvc.preferredretailers

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

/**
 * utmMedium is nullable, so trackers may send it or leave it out.
 */
data class PreferredRetailersImpressionEvent(
    val latitude: Float,
    val longitude: Float,
    val utmMedium: TrackingOrigin?
) : Event2
