/*
 * Records that a flyer cut-out was shown, with its flyer id, origin and tag string. toString
 * prints it as FlyerCutOutImpression.
 */
package com.melretec.sftracker.dvc.memopreview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class FlyerCutOutImpressionEvent(
    val flyerId: Int,
    val utmMedium: TrackingOrigin,
    val hasTag: String
) : Event2 {
    override fun toString(): String =
        "FlyerCutOutImpression(flyerId=$flyerId, utmMedium=$utmMedium, hasTag=$hasTag)"
}
