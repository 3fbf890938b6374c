/*
 * Turns each carousel click into one analytics call. The base class filters the events, and this
 * processor maps the click's fields to string parameters under short keys and sends them through
 * the provider.
 */
package com.melretec.sftracker.dvc.storecarousel.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.storecarousel.StoreCarouselItemClick

class CarouselClickProcessor(
    private val provider: AnalyticsProvider3
) : StoreCarouselProcessor() {
    override fun onCarouselEvent(event: StoreCarouselItemClick) {
        provider.track(
            EVENT_CAROUSEL_CLICK,
            mapOf(
                PARAM_UTM_MEDIUM to event.utmMedium.idOf(),
                PARAM_RETAILER_ID to event.retailerId.toString(),
                PARAM_CAROUSEL_TYPE to event.carouselType,
                PARAM_CARD_POSITION to event.cardPosition?.toString()
            ).dropNullValues()
        )
    }

    /**
     * These are the event name and parameter keys the provider receives, so renaming any of them
     * changes the tracked data.
     */
    private companion object {
        const val EVENT_CAROUSEL_CLICK = "ccs"
        const val PARAM_UTM_MEDIUM = "utmm"
        const val PARAM_RETAILER_ID = "retailer_id"
        const val PARAM_CAROUSEL_TYPE = "type"
        const val PARAM_CARD_POSITION = "card_pos"
    }
}
