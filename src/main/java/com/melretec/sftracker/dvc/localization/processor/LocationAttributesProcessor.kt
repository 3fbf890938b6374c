/*
 * Copies the present fields of each geolocation event onto the analytics provider, making no call
 * for a null field. Mode and name go through setLocationAttribute under TrackingKey keys, while
 * postal code, the four administrative area levels and locality go through setAttribute under
 * fixed string keys.
 */
package com.melretec.sftracker.dvc.localization.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localization.OnGeolocation
import com.melretec.sftracker.dvc.utils.TrackingKey
import java.util.Locale

/**
 * The processor class to handle OnGeolocation event types
 */
class LocationAttributesProcessor(private val analytics: AnalyticsProvider2) : GeolocationEventHandler() {
    override fun onGeolocation(geolocation: OnGeolocation) {
        // apply makes the provider the receiver, so every set call below goes to analytics.
        analytics.apply {
            geolocation.locationTypeMode?.let {
                // Lowercasing with Locale.ROOT keeps the value independent of the device locale:
                // under a Turkish locale "WIFI" would otherwise become "wıfı" with dotless i.
                setLocationAttribute(TrackingKey.LOCATION_MODE.key(), it.lowercase(Locale.ROOT))
            }
            geolocation.reverseGeocode?.let {
                // The geocoded name is passed through unchanged, unlike the mode.
                setLocationAttribute(TrackingKey.LOCATION_NAME.key(), it)
            }
            geolocation.zipCode?.let {
                setAttribute("postal_code", it)
            }
            geolocation.administrativeArea1?.let {
                setAttribute("administrative_area_level_1", it)
            }
            geolocation.administrativeArea2?.let {
                setAttribute("administrative_area_level_2", it)
            }
            geolocation.administrativeArea3?.let {
                setAttribute("administrative_area_level_3", it)
            }
            geolocation.administrativeArea4?.let {
                setAttribute("administrative_area_level_4", it)
            }
            geolocation.locality?.let {
                setAttribute("locality", it)
            }
        }
    }
}
