/*
 * Event holding a tracking origin plus nullable retailer and store ids, no defaults.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class OpenCardPlusWithLoyaltyProgram(
        val from: TrackingOrigin,
        val retailerId: Int?,
        val storeId: Int?
) : Event
