/*
 * Event for a change to the preferred retailers list, with coordinates, an optional origin and the
 * per-retailer entries.
 */
package com.melretec.sftracker.dvc.preferredretailers

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.preferredretailers.processor.PreferredRetailerTrackEvent

/**
 * preferredRetailers may be empty.
 */
data class UpdatePreferredRetailersListEvent(
    val latitude: Float,
    val longitude: Float,
    val utmMedium: TrackingOrigin?,
    val preferredRetailers: List<PreferredRetailerTrackEvent>
) : Event2
