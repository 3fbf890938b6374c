/*
 * Event with a tracking origin and nullable retailer and store ids, both required.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class CreateLoyaltyProgramInCardPlus(
    val from: TrackingOrigin,
    val retailerId: Int?,
    val storeId: Int?
) : Event
