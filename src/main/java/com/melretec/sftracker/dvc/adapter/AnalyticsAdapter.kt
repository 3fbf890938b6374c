package com.melretec.sftracker.dvc.adapter

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import java.math.BigDecimal
import java.util.Currency

/**
 * An app-events service (Facebook-style): named events with a payload and an optional value,
 * purchases, and the service's own event names and keys. The other names are the ones processors
 * call.
 */
interface AnalyticsAdapter : TrackerAdapterBinding {
    val adapter: FacebookEventKeys

    fun trackEvent(eventName: String)

    fun recordEvent(eventName: String, payload: Map<String, String>, value: Double? = null)

    fun trackPurchase(revenue: BigDecimal, currency: Currency, payload: Map<String, String>? = null)

    val keys: FacebookEventKeys get() = adapter

    fun keys(): FacebookEventKeys = adapter

    val config: FacebookEventKeys get() = adapter

    fun trackEvent(eventName: String, payload: Map<String, String>) = recordEvent(eventName, payload)

    fun track(eventName: String) = trackEvent(eventName)

    fun track(eventName: String, payload: Map<String, String>) = recordEvent(eventName, payload)

    fun send(eventName: String, payload: Map<String, String>) = recordEvent(eventName, payload)

    fun logEvent(eventName: String, payload: Map<String, String>) = recordEvent(eventName, payload)

    fun logPurchase(revenue: BigDecimal, currency: Currency) = trackPurchase(revenue, currency)
}
