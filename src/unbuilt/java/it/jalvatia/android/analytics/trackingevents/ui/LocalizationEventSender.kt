/*
 * Sends one geolocation event to the tracker, built from the current position, the country and the
 * connectivity state.
 */
package it.jalvatia.android.analytics.trackingevents.ui

import com.melretec.location.country.utils.toCountryLocationData
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.localization.OnGeolocation
import it.jalvatia.android.utils.connection.ConnectionChecker

fun sendLocalizationEvent(
    positionProvider: PositionProvider,
    tracker: Tracker,
    connectionChecker: ConnectionChecker
) {
    // Without a known country nothing is tracked. With a country but no location, every location
    // field is null, and only areaCode and connectivity are filled.
    if (positionProvider.country == null) {
        return
    }
    val location = positionProvider.location
    val country = positionProvider.country
    // areaCode can still be null when the country maps to no location data.
    val areaCode = country?.toCountryLocationData()?.code
    val area = location?.area
    val areaName = area?.name
    val cap = location?.postalCode
    val city = location?.cityName
    val latitude = location?.latitude
    val longitude = location?.longitude
    val accuracy = location?.formattedAccuracy
    val altitude = location?.altitude
    val speed = location?.speed
    val internetConnectivity = connectionChecker.get()
    val timestamp = location?.timestamp

    // The arguments are positional, so their order must match the OnGeolocation constructor.
    val event =
        OnGeolocation(areaName, cap, city, latitude, longitude, accuracy, altitude, speed, internetConnectivity, areaCode, timestamp)
    tracker.track(event)
}
