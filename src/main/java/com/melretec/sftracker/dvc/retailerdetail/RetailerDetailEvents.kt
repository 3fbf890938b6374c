package com.melretec.sftracker.dvc.retailerdetail

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/** The retailer detail page as reported when it is left. */
interface RetailerDetailState {
    fun retailerId(): Int
    fun retailerName(): String
    fun isFlyerShown(): Boolean
}

/** Retailer detail page viewed: its origins and state. */
data class RetailerDetailViewedEvent(
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin,
    private val retailerId: Int,
    private val retailerName: String,
    private val flyerShown: Boolean
) : Event2, ImpressionPayload, RetailerDetailState {
    override fun retailerId(): Int = retailerId
    override fun retailerName(): String = retailerName
    override fun isFlyerShown(): Boolean = flyerShown
}

/** The last item of the retailer's list was reached. */
data class ViewLastRetailerItemEvent(private val retailerId: Int, private val retailerName: String) : Event2 {
    fun retailerId(): Int = retailerId
    fun retailerName(): String = retailerName
}

/** The retailer's hero banner was shown. */
data class RetailerHeroImpressionEvent(private val retailerId: Int, private val url: String?) : Event2 {
    fun retailerId(): Int = retailerId
    fun url(): String? = url
}

/** The retailer's hero banner was tapped. */
data class RetailerHeroTapEvent(private val retailerId: Int, private val url: String?) : Event2 {
    fun retailerId(): Int = retailerId
    fun url(): String? = url
}

/** An item of the retailer was tapped. */
data class RetailerItemTapEvent(private val retailerId: Int) : Event2 {
    fun retailerId(): Int = retailerId
}

/** An item of the retailer was opened. */
data class RetailerItemOpenEvent(private val retailerId: Int) : Event2 {
    fun retailerId(): Int = retailerId
}

/** The retailer's items were shown. */
data class RetailerItemShownEvent(private val retailerId: Int) : Event2 {
    fun retailerId(): Int = retailerId
}

/** The retailer's stores were opened on the map, from a session, at a position. */
data class RetailerLocationEvent(
    private val retailerId: Int,
    private val session: TrackingOrigin,
    private val lat: Double,
    private val lng: Double
) : Event2 {
    fun retailerId(): Int = retailerId
    fun session(): TrackingOrigin = session
    fun lat(): Double = lat
    fun lng(): Double = lng
}
