/*
 * Sends analytics events for flyer views and memo creation. Event names and parameter keys come
 * partly from literals and partly from the provider's param keys. A view sends three events, and a
 * fourth one, EventFV, when it is a full view. Null category, retailer and product title are
 * replaced with empty strings.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.MemoCreated

class AnalyticsViewProcessor(private val provider: AnalyticsProvider): FlyerViewAndDetailProcessor() {

    /**
     * getParamKeys is called once, when the processor is constructed, and every later event reuses
     * the result.
     */
    private val paramKeys = provider.getParamKeys()

    override fun onFlyerViewed(event: FlyerViewEvent) {
        provider.sendEvent("EventV", mapOf(
                "flyer" to event.flyerId,
                "category" to (event.category ?: ""),
                "retailer" to (event.retailer ?: ""),
                paramKeys.productKey() to event.productId,
                paramKeys.productTitleKey() to (event.productTitle ?: "")
        ))

        // Page and count are always sent as 1, whatever page the event refers to.
        provider.sendEvent(paramKeys.flyerViewEventName(), mapOf(
                paramKeys.flyerIdKey() to event.flyerId,
                paramKeys.flyerUniqueKey() to ((event.flyerId.toString() + "") + event.createdAt),
                paramKeys.pageKey() to 1,
                paramKeys.countKey() to 1,
                paramKeys.productKey() to event.productId
        ))

        // Carries only the flyer id, under the provider's flyer id key.
        provider.sendEvent(paramKeys.viewEventName(), mapOf(paramKeys.flyerIdKey() to event.flyerId))

        // Only a full view adds this event on top of the three above.
        if (event.isFlyerFullView) {
            provider.sendEvent("EventFV", mapOf(
                    "flyer" to event.flyerId,
                    "category" to (event.category ?: ""),
                    "retailer" to (event.retailer ?: "")))
        }
    }

    override fun onMemoCreated(event: MemoCreated) {
        provider.sendEvent("memo_create", buildParams(event.flyerId, event.memoText ?: "", event.category ?: ""))
    }

    /**
     * Every value in this map is a String; flyerId is converted with toString, unlike the view
     * events, which send it as an Int.
     */
    private fun buildParams(flyerId: Int, retailerSlug: String, category: String) = mapOf(
            "flyer_id" to flyerId.toString(),
            "retailer_slug" to retailerSlug,
            "category" to category
    )

    companion object
}
