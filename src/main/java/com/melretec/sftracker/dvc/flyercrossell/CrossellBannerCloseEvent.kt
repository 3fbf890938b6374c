/*
 * Event recording the origin and flyer id of a closed crossell banner; toString uses its own fixed
 * label.
 */
package com.melretec.sftracker.dvc.flyercrossell

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class CrossellBannerCloseEvent(
        val origin: TrackingOrigin,
        val flyerId: Int
) : Event2 {
    override fun toString(): String = "CrossellEvolutionBannerClose(origin=$origin, flyerId=$flyerId)"
}
