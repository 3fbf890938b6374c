/*
 * Holds the flyer data of one impression as an Event2, through the FlyerPageData and
 * ImpressionPayload members it overrides.
 */
package com.melretec.sftracker.dvc.flyerwebview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.dvc.FlyerType

/**
 * The flyer fields are var, and most are nullable, so they can be set or cleared after
 * construction, while origin and exit stay fixed. A data class's hashCode uses every constructor
 * property, so changing a var changes the hash of an event already stored as a key.
 */
data class ImpressionEvent(
        override var flyerId: Int?,
        override var flyerTitle: String?,
        override var flyerPremium: Boolean?,
        override var flyerType: FlyerType,
        override var categoryId: Int?,
        override var categoryName: String?,
        override var retailerId: Int?,
        override var retailerName: String?,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin
) : Event2, FlyerPageData, ImpressionPayload {

        // Describes the event under its short name "Impression".
        override fun toString(): String =
                "Impression(flyerId=$flyerId, flyerTitle=$flyerTitle, flyerPremium=$flyerPremium, " +
                        "flyerType=$flyerType, categoryId=$categoryId, categoryName=$categoryName, " +
                        "retailerId=$retailerId, retailerName=$retailerName, origin=$origin, exit=$exit)"
}
