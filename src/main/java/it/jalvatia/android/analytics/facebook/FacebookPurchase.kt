/*
 * Holds a purchase's revenue, currency and optional parameter bundle for purchase logging.
 */
package it.jalvatia.android.analytics.facebook

import android.os.Bundle
import java.math.BigDecimal
import java.util.Currency

data class FacebookPurchase(
    val revenue: BigDecimal,
    val currency: Currency,
    val payload: Bundle?
)
