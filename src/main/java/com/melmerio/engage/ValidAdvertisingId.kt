/*
 * Advertising ID state carrying the ID string and the limit-ad-tracking flag, with data-class
 * equality.
 */
package com.melmerio.engage

data class ValidAdvertisingId(
    val advertisingId: String,
    val isLimitAdTrackingEnabled: Boolean,
) : AdvertisingIdState()
