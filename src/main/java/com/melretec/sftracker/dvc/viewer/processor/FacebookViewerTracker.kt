/*
 * Turns flyer viewer events into analytics adapter calls. A flyer view becomes a ViewContent event
 * plus a purchase of the event's value in euros. A memo becomes Add_to_wishlist with flyer id and
 * page. A flyer exit becomes the adapter's add-to-cart event with product fields and a JSON copy
 * of the product from ProductJson. Key names come from the adapter's keys object.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.utils.toIsoCode
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.adapter.FacebookEventKeys
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.MemoCreated
import java.math.BigDecimal
import java.util.Currency

internal class FacebookViewerTracker(
    private val adapter: AnalyticsAdapter,
) : FlyerSessionProcessor() {

    /**
     * Read once when the tracker is built; onFlyerExit reads adapter.keys again for its content,
     * id and currency keys.
     */
    private val keys: FacebookEventKeys = adapter.keys

    private fun flyerParams(flyerId: Int, flyerPage: Int): Map<String, String> = mapOf(
        "flyer_id" to flyerId.toString(),
        "flyer_page" to flyerPage.toString(),
    )

    override fun onFlyerViewed(event: FlyerViewEvent) {
        // A view with no category or retailer logs nothing, neither ViewContent nor the purchase.
        val category = event.category ?: return
        val chain = event.retailer ?: return
        val country: String? = event.country?.toIsoCode()
        // Premium flyers get pay and others nopay, so with country code DE, premium true and flyer
        // 7 the flier ID reads DE_pay_7; a null country is written as the text null, giving
        // null_pay_7.
        val script: String? = when(event.premium) {
            true -> "pay"
            false -> "nopay"
        }
        adapter.logEvent(
            eventName = "ViewContent",
            mapOf(
                "FBAppEventParameterNameFlierID" to "${country}_${script}_${event.flyerId}",
                "FBAppEventParameterNameCategory" to "${country}_${category}",
                "FBAppEventParameterNameChain" to "${country}_${chain}",
                keys.contentIdKey to event.flyerId.toString(),
                keys.contentTypeKey to "product",
                keys.currencyKey to "EUR",
            ),
        )
        // The BigDecimal is built from the value's text form, so it holds the digits as printed.
        adapter.logPurchase(BigDecimal(event.value.toString()), Currency.getInstance("EUR"))
    }

    override fun onMemoCreated(event: MemoCreated) {
        adapter.logEvent("Add_to_wishlist", flyerParams(event.flyerId, event.flyerPage))
    }

    override fun onFlyerExit(event: FlyerExit) {
        adapter.logEvent(
            eventName = keys.addToCartEvent,
            buildMap {
                put(adapter.keys.contentTypeKey, "product")
                put(adapter.keys.contentIdKey, event.contentId)
                put("value", event.value)
                put("brand", event.brand)
                put(adapter.keys.currencyKey, "EUR")
                put("content_name", event.contentName)
                put("content_category", event.contentCategory)
                // The whole product also goes as one JSON string, alongside the same fields sent
                // as separate keys above.
                put("Add_to_cart", ProductJson.toJson(event))
            }.dropNullValues(),
        )
    }
}
