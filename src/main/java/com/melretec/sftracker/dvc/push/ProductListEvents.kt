package com.melretec.sftracker.dvc.push

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.shared.ProductListEventData

/**
 * Only Impression extends this class; ProductListImpression is merely nested here and implements
 * Event2 directly, so a when over ProductListEvents subtypes never matches it. It also carries the
 * flyer and location fields through ProductListEventData.
 */
sealed class ProductListEvents: Event2 {
    /**
     * Product List impression event
     * @param origin The originating view
     * @param exit The resulting view
     */
    data class Impression(override val origin: TrackingOrigin, override val exit: TrackingOrigin) : ProductListEvents(), Payload, ImpressionPayload
    /**
     * Product list impression event with flyer and location data
     * @param flyerId Identifier of the flyer
     * @param origin Origin of the impression
     * @param latitude Latitude of the location
     * @param longitude Longitude of the location
     * @param locationMode Mode of the location data
     * @param locationAccuracy Accuracy of the location data
     * @param utmSource UTM source
     * @param utmMedium UTM medium
     * @param sp Sp value
     */
    data class ProductListImpression (
            override val flyerId: Int,
            override val origin: String?,
            override val latitude: Float,
            override val longitude: Float,
            override val locationMode: String,
            override val locationAccuracy: Int,
            override val utmSource: String?,
            override val utmMedium: String?,
            override val sp: String?) : Event2,
            ProductListEventData
}
