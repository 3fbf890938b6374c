/*
 * Logs the connection type of every geolocation event to analytics, then the country and the
 * position, each only when it is present.
 */
package com.melretec.sftracker.dvc.localization.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.dvc.localization.OnGeolocation

class ConnectionTypeProcessor(
    private val analytics: AnalyticsLogger
) : GeolocationProcessor() {
    override fun onGeolocation(geolocation: OnGeolocation) {
        analytics.log(key = "connection_type", value = geolocation.connectionType)
        // A null country or position sends no log entry at all, rather than an empty value.
        geolocation.isoCountry?.let {
            analytics.log(key = "country", value = it)
        }
        geolocation.latLng?.let {
            analytics.log(key = "position", value = it)
        }
    }
}
