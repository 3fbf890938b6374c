/*
 * Event carrying the tracking origin, with retailer and store ids defaulting to null.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class CardplusDiscover(
    val from: TrackingOrigin,
    val retailerId: Int? = null,
    val storeId: Int? = null,
) : Event
