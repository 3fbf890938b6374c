/*
 * Sends a "flyer_open" event through a TrackingProvider with snake_case flyer, category, retailer,
 * location and session attributes. The private builder assembles the map and is reached only
 * through trackFlyerOpen.
 */
package com.melretec.sftracker.dvc.shared

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.base.utils.CountryCodeUtils
import com.melretec.sftracker.dvc.utils.ext.asFlag

object FlyerTracking {

/**
 * Builds flyer tracking parameters for analytics.
 */
private fun buildFlyerParams(properties: FlyerTrackingProperties): Map<String, String> {
  // Country is converted to an ISO code here, unlike the locale tag used by EventParamsBuilder.
  // flyer_id is always present as text.
  val base = mapOf(
    "flyer_id" to properties.flyerId().toString(),
    "is_paying" to asFlag(properties.isPaying()),
    "category_id" to properties.categoryId()?.toString(),
    "category_name" to properties.categoryName(),
    "retailer_id" to properties.retailerId()?.toString(),
    "retailer_name" to properties.retailerName(),
    "country" to properties.country?.let { CountryCodeUtils.toIsoCode(it) },
    "city" to properties.city(),
    "utm_medium" to idOf(properties.session())
  )
  // Null entries, such as a missing category, city or session id, are removed so the provider
  // receives only String values.
  return dropNullValues(base)
}

/**
 * Records the provided flyer event using the supplied provider.
 */
fun trackFlyerOpen(provider: TrackingProvider, properties: FlyerTrackingProperties) {
  provider.track("flyer_open", buildFlyerParams(properties))
}
}
