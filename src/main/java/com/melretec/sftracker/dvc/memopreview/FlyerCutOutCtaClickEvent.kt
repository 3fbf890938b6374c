/*
 * Records a CTA click on a flyer cut-out with its flyer id, origin and tag string. toString prints
 * it as FlyerCutOutCTAClick.
 */
package com.melretec.sftracker.dvc.memopreview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class FlyerCutOutCtaClickEvent(
    val flyerId: Int,
    val utmMedium: TrackingOrigin,
    val hasTag: String
) : Event2 {
    override fun toString(): String =
        "FlyerCutOutCTAClick(flyerId=$flyerId, utmMedium=$utmMedium, hasTag=$hasTag)"
}
