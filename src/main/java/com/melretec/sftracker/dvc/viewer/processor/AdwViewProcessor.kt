/*
 * Reports flyer views to an Adw provider. It reads the account's app token, sends a
 * country-prefixed parameter map only when category and retailer are both set, and then records a
 * tracked event with amount "0.00".
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.AdwProvider
import com.melretec.sftracker.base.utils.CountryCodeUtils
import com.melretec.sftracker.device.viewer.FlyerViewEvent

class AdwViewProcessor(private val provider: AdwProvider): FlyerViewProcessor() {

    override fun onFlyerViewed(event: FlyerViewEvent) {
        // Without an app token nothing is sent, not even the tracked event.
        val token = provider.getAccount().appToken ?: return

        if (event.category != null && event.retailer != null)  {

            val countryCode = event.country?.let { CountryCodeUtils.toIsoCode(it) }
            val flyerPaid = if (event.flyerPremium) "pay" else "nopay"

            // For a premium flyer 42 and country code c, the flyer ID value is c_pay_42.
            val events = mapOf(
                    "ADWAppEventParameterNameFlyerID" to (countryCode + "_" + flyerPaid + "_" + event.flyerId),
                    "ADWAppEventParameterNameCategory" to ((countryCode + "_") + event.category),
                    "ADWAppEventParameterNameRetailer" to ((countryCode + "_") + event.retailer)
            )

            provider.sendEvent(token, events)
        }

        // Runs even when the category and retailer check skipped the map.
        provider.trackEvent(token, "tKhRCOGkhGMQjOKz0gM", "0.00", true)
    }
}
