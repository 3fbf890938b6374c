/*
 * Event recording a tracking origin; retailer and store ids are optional, null by default.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class CardplusOpen(
        val from: TrackingOrigin,
        val retailerId: Int? = null,
        val storeId: Int? = null,
) : Event
