/*
 * Calls requestLocation and sends lastLocation to the remote API, then returns the campaigns in
 * the reply. The location sent is null when no last location exists.
 */
package com.melmerio.engage

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import java.math.RoundingMode

internal class PrxCampaignFetcher(
  private val campaignService: EngageRemoteApi,
  private val sdkConfig: LocationFetcher
) : PrxCampaignProvider {
  override suspend fun fetchCampaigns(): List<PrxCampaign> {
    sdkConfig.requestLocation()
    // Coordinates are truncated to two decimal places before being sent.
    val location = sdkConfig.lastLocation?.let {
      // Rounding is toward zero: 48.8566 becomes 48.85 and -2.3529 becomes -2.35. Values with two
      // or fewer decimals pass unchanged.
      UserLocation(
        latitude = it.latitude.toBigDecimal()
          .let { value -> if (value.scale() > 2) value.setScale(2, RoundingMode.DOWN) else value }
          .toDouble(),
        longitude = it.longitude.toBigDecimal()
          .let { value -> if (value.scale() > 2) value.setScale(2, RoundingMode.DOWN) else value }
          .toDouble()
      )
    }
    val response = campaignService.sendLocation(
      location
    )
    // A null reply gives an empty list.
    return response?.campaigns ?: listOf()
  }
}
