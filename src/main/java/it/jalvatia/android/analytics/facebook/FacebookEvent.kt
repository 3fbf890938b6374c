/*
 * Holds one app event's name, optional parameter bundle and optional numeric value.
 */
package it.jalvatia.android.analytics.facebook

import android.os.Bundle

data class FacebookEvent(
    val eventName: String,
    val eventPayload: Bundle?,
    val eventValue: Double?,
)
