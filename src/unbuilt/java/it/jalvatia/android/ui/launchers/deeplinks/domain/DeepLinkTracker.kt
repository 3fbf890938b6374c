/*
 * Reports a deep link that could not be handled as a BadDeepLink event carrying the URI text,
 * connection type, location coordinates and country descriptor.
 */
package it.jalvatia.android.ui.launchers.deeplinks.domain

import android.net.Uri
import com.melretec.location.country.utils.CountryLocationUtils
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.deeplink.BadDeepLink
import it.jalvatia.android.utils.connection.ConnectionChecker

class DeepLinkTracker(
    private val eventTracker: Tracker,
    private val connectionInfo: ConnectionChecker,
    private val locationProvider: PositionProvider
) : DeepLinkEventSink {

    override fun track(uri: Uri?) {
        // A null URI is sent as an empty string, and a missing country or descriptor is sent as an
        // empty country; the coordinates may be null.
        val uriString = uri?.toString().orEmpty()
        val connectionType = connectionInfo.get()
        val latLngStr = locationProvider.getLocationData()?.latLng
        val country = locationProvider.getCountry()?.let { CountryLocationUtils.descriptor(it)?.country }.orEmpty()
        eventTracker.track(BadDeepLink(uriString, connectionType, latLngStr, country))
    }
}
