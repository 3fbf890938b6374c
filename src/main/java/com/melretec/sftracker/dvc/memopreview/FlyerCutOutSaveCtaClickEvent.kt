/*
 * Records a save-CTA click on a flyer cut-out by flyer id and origin only. Unlike the other
 * cut-out events, it has no tag field.
 */
package com.melretec.sftracker.dvc.memopreview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class FlyerCutOutSaveCtaClickEvent(
    val flyerId: Int,
    val utmMedium: TrackingOrigin
) : Event2 {
    override fun toString(): String =
        "FlyerCutOutSaveCTAClick(flyerId=$flyerId, utmMedium=$utmMedium)"
}
