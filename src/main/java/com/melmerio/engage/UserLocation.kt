package com.melmerio.engage

/**
 * The point proximity campaigns are asked around (see PrxCampaignFetcher).
 */
internal data class UserLocation(val latitude: Double, val longitude: Double)
