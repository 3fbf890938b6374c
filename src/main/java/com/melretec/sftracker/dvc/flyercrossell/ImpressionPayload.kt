/*
 * Concrete impression payload built by the crossell session factory, and at once an Event2, an
 * ImpressionPayloadView and a SessionPayload.
 */
package com.melretec.sftracker.dvc.flyercrossell

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.SessionPayload

/**
 * The nine view fields stay mutable vars, while origin and exit are vals fixed at construction;
 * the generated equals, hashCode and copy cover all eleven properties.
 */
data class ImpressionPayload(
        override var flyerId: Int,
        override var flyerTitle: String,
        override var retailerId: Int,
        override var retailerName: String,
        override var flyerCategoryId: Int,
        override var flyerCategoryName: String,
        override var exitFlyerId: Int,
        override var exitFlyerTitle: String,
        override var numberFlyersShown: Int,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin
) : Event2, ImpressionPayloadView, SessionPayload {
    override fun toString(): String =
            "Impression(flyerId=$flyerId, flyerTitle=$flyerTitle, retailerId=$retailerId, retailerName=$retailerName" +
                    ", flyerCategoryId=$flyerCategoryId, flyerCategoryName=$flyerCategoryName, exitFlyerId=$exitFlyerId" +
                    ", exitFlyerTitle=$exitFlyerTitle, numberFlyersShown=$numberFlyersShown, origin=$origin, exit=$exit)"
}
