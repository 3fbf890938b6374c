/*
 * Builds the event tracked when a user opens a retailer page from a flyer. It combines flyer,
 * retailer, url and current position.
 */
package it.jalvatia.android.analytics.trackingevents.ui

import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.flyerwebview.OpenRetailerPage
import com.melretec.sftracker.dvc.session.identifiers.IdentifierI
import it.jalvatia.android.analytics.install.UtmCampaignTracker
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

fun createViewerEvent(
    positionProvider: PositionProvider,
    flyer: Flyer,
    url: String,
    retailer: Retailer
): OpenRetailerPage {
    // Coordinates are sent as strings, so a latitude of 41.9 becomes "41.9".
    val locationCoordinates = LocationMapper.toLatLng(positionProvider.location)
    // installId receives the IdentifierI object itself. utmSource is read from the campaign
    // tracker when the event is built.
    return OpenRetailerPage(
        country = positionProvider.currentCountry,
        publicationId = flyer.id,
        latitude = locationCoordinates.latitude.toString(),
        longitude = locationCoordinates.longitude.toString(),
        url = url,
        installId = IdentifierI,
        retailerName = retailer.name,
        utmSource = UtmCampaignTracker.getUtmSource(),
        retailerDescription = retailer.description,
        storeId = retailer.id
    )
}
