/*
 * Defines the mutable payload a flyer web view session fills in: flyer, category and retailer
 * details, all nullable except the flyer type, plus a default implementation that starts empty.
 */
package com.melretec.sftracker.dvc.flyerwebview

import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.FlyerType

interface FlyerPageData : Payload {
    /**
     * Stays null until flyer details are set; only flyerType has a non-null fallback,
     * FlyerType.DEFAULT.
     */
    var flyerId: Int?
    var flyerTitle: String?
    var flyerPremium: Boolean?
    var flyerType: FlyerType
    /**
     * Ids and names are written in pairs by the session setters, so an id can be present while its
     * name is still null.
     */
    var categoryId: Int?
    var categoryName: String?
    var retailerId: Int?
    var retailerName: String?

    data class Default(
        override var flyerId: Int? = null,
        override var flyerTitle: String? = null,
        override var flyerPremium: Boolean? = null,
        override var flyerType: FlyerType = FlyerType.DEFAULT,
        override var categoryId: Int? = null,
        override var categoryName: String? = null,
        override var retailerId: Int? = null,
        override var retailerName: String? = null
    ) : FlyerPageData
}
