/*
 * Carries one store carousel card click as a tracking event, with an optional card position. Its
 * toString prints the shorter label ItemClick.
 */
package com.melretec.sftracker.dvc.storecarousel

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackingEvent

data class StoreCarouselItemClick(
    val utmMedium: TrackingOrigin,
    val retailerId: Int,
    val carouselType: String,
    val cardPosition: Int?
) : TrackingEvent {
    override fun toString(): String =
        "ItemClick(utmMedium=$utmMedium, retailerId=$retailerId, carouselType=$carouselType, cardPosition=$cardPosition)"
}
