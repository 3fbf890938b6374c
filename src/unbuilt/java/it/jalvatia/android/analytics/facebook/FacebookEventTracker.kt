/*
 * Adapts AnalyticsAdapter calls to FacebookAnalytics. String maps become bundles, events are
 * wrapped in FacebookEvent and purchases in FacebookPurchase. Each call is also written to the
 * Timber log. Whether anything reaches Facebook is decided by FacebookAnalytics, which drops calls
 * until consent has started the SDK. The log line is written either way.
 */
package it.jalvatia.android.analytics.facebook

import android.os.Bundle
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.adapter.FacebookEventKeys
import timber.log.Timber
import java.math.BigDecimal
import java.util.Currency

class FacebookEventTracker(private val facebookAnalytics: FacebookAnalytics) : AnalyticsAdapter {

    override val adapter: FacebookEventKeys = EventKeys()

    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in this) {
            bundle.putString(key, value)
        }
        return bundle
    }

    override fun trackEvent(eventName: String) {
        recordEvent(eventName = eventName, payload = emptyMap())
    }

    override fun recordEvent(eventName: String, payload: Map<String, String>, value: Double?) {
        facebookAnalytics.logEvent(
            FacebookEvent(
                eventName = eventName,
                eventPayload = payload.toBundle(),
                eventValue = value
            )

        )

        Timber.a(
            """
            EVENT NAME: $eventName
            EVENT PAYLOAD: $payload
            """.trimIndent()
        )
    }

    override fun trackPurchase(
        revenue: BigDecimal,
        currency: Currency,
        payload: Map<String, String>?,
    ) {
        facebookAnalytics.logPurchase(
            FacebookPurchase(
                revenue = revenue,
                currency = currency,
                payload = payload?.toBundle(),
            )
        )

        Timber.a(
            """
            EVENT PURCHASE
            REVENUE: $revenue
            CURRENCY: $currency
            PAYLOAD: $payload
            """.trimIndent()
        )
    }

}
