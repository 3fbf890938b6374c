/*
 * Declares the mutable store details fields collected during a session. ImpressionDataImpl
 * supplies a blank starting instance, with numbers at zero and names as empty strings, which the
 * tracker then fills in step by step.
 */
package com.melretec.sftracker.dvc.storedetails

import com.melretec.sftracker.base.session.payload.Payload

interface ImpressionData : Payload {
    var storeId: Int
    var retailerId: Int
    var retailerName: String
    var categoryId: Int
    var categoryName: String
    var numberFlyerShown: Int

    class ImpressionDataImpl(
        override var storeId: Int = 0,
        override var retailerId: Int = 0,
        override var retailerName: String = "",
        override var categoryId: Int = 0,
        override var categoryName: String = "",
        override var numberFlyerShown: Int = 0
    ) : ImpressionData
}
