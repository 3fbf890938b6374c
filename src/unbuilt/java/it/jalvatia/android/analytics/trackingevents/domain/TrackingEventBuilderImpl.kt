/*
 * Builds the analytics event sent when a flyer opens in the web view. It gathers flyer fields, the
 * session category, the retailer, location, campaign and viewer values from the injected providers
 * into one FlyerOpenEvent. The class holds no state of its own. Each call reads the providers at
 * that moment, so the event reflects the state at build time.
 */
package it.jalvatia.android.analytics.trackingevents.domain

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.session.extras.SessionExtras
import it.jalvatia.android.analytics.IdentifierUtils
import it.jalvatia.android.analytics.install.UtmCampaignTracker
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.viewer.viewerfragment.event.ViewerAnalyticsHelper
import it.jalvatia.android.ui.webflyer.domain.WebFlyerProvider
import it.jalvatia.android.utils.ext.getTrackerType
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class TrackingEventBuilderImpl(
    private val locationProvider: PositionProvider,
    private val sessionProvider: SessionManager,
    private val retailerRepository: RetailerRepository,
    private val viewerEventTracker: ViewerAnalyticsHelper,
    private val webFlyerProvider: WebFlyerProvider
) : TrackingEventBuilder {

    /**
     * Failed lookups leave categoryName, retailerName and viewType null rather than failing.
     * flyerIsPremium is true only when flyer.premium equals 1, so values such as 0 or 2 both give
     * false.
     */
    override fun buildFlyerWebViewEvent(
        flyer: Flyer,
        categoryId: Int,
        referrer: String?,
        trackingOrigin: TrackingOrigin,
        deeplinkBase: String?,
        isPartnerFlyer: Boolean,
        flyerInsertType: String?
    ): FlyerOpenEvent {
        // The current location is read once and shared by all location based fields
        val location = locationProvider.location
        // Latitude and longitude are sent as strings through Kotlin's toString, so a latitude of
        // 45.46 becomes "45.46".
        val coordinates = LocationMapper.toLatLng(location)
        // When no location is known, accuracy falls back to 0f while city stays null. The deeplink
        // identifier is built from the origin, category id, retailer id and deeplinkBase together.
        return FlyerOpenEvent(
            flyerId = flyer.id,
            flyerIsPremium = flyer.premium == 1,
            flyerType = flyer.getTrackerType(),
            categoryId = categoryId,
            categoryName = sessionProvider.getCategory(categoryId)?.name,
            retailerId = flyer.retailerId,
            retailerName = retailerRepository.getRetailer(flyer.retailerId)?.name,
            origin = trackingOrigin,
            country = locationProvider.country,
            latitude = coordinates.latitude.toString(),
            longitude = coordinates.longitude.toString(),
            accuracy = location?.accuracy ?: 0f,
            cityModified = LocationMapper.toArea(location, locationProvider).city,
            city = location?.city,
            atSource = UtmCampaignTracker.getUtmSource(),
            deeplink = IdentifierUtils.toIdentifierValue(
                trackingOrigin, categoryId, flyer.retailerId, deeplinkBase
            ),
            referrer = referrer,
            timeFrom = viewerEventTracker.timeFrom,
            flyerVersion = flyer.version,
            sessionExtras = SessionExtras.fromOrigin(trackingOrigin),
            isPartnerFlyer = isPartnerFlyer,
            flyerInsertType = flyerInsertType,
            viewType = webFlyerProvider.get()?.trackingValue
        )
    }
}
