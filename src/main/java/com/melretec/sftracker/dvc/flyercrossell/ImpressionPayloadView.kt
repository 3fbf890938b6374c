/*
 * Declares the nine mutable fields a crossell impression payload carries, with a default
 * implementation that the session tracker uses as its starting payload.
 */
package com.melretec.sftracker.dvc.flyercrossell

import com.melretec.sftracker.base.session.payload.Payload

interface ImpressionPayloadView : Payload {
    var flyerId: Int
    var flyerTitle: String
    var retailerId: Int
    var retailerName: String
    var flyerCategoryId: Int
    var flyerCategoryName: String
    var exitFlyerId: Int
    var exitFlyerTitle: String
    var numberFlyersShown: Int

    /**
     * A plain class rather than a data class, so instances compare by identity; every field
     * defaults to 0 or the empty string.
     */
    class ImpressionPayloadImpl(
            override var flyerId: Int = 0,
            override var flyerTitle: String = "",
            override var retailerId: Int = 0,
            override var retailerName: String = "",
            override var flyerCategoryId: Int = 0,
            override var flyerCategoryName: String = "",
            override var exitFlyerId: Int = 0,
            override var exitFlyerTitle: String = "",
            override var numberFlyersShown: Int = 0
    ) : ImpressionPayloadView
}
