/*
 * Turns viewer callbacks into analytics by two routes: lifecycle and UI callbacks go straight to a
 * ViewerSession, and the track methods build events and post them through the Tracker. A
 * SessionTracker is built once from that same ViewerSession, so calls through the session and
 * direct calls on the view act on one object. Most track methods read the location and country
 * from the PositionProvider each time they run. They merge these with fields taken from
 * ViewerFullData or Flyer, so two events posted moments apart can carry different coordinates.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.event

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.device.viewer.CrossSellEvent
import com.melretec.sftracker.device.viewer.DoubleTapZoomEvent
import com.melretec.sftracker.device.viewer.FlyerBrowseEvent
import com.melretec.sftracker.device.viewer.FlyerExpired
import com.melretec.sftracker.device.viewer.FlyerOpenEvent
import com.melretec.sftracker.device.viewer.FlyerPageSwipeEvent
import com.melretec.sftracker.device.viewer.FlyerShared
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.FlyerZoom
import com.melretec.sftracker.device.viewer.ItemTapped
import com.melretec.sftracker.device.viewer.ViewerSession
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibOpenEvent
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaBrowseEvent
import com.melretec.sftracker.dvc.session.extras.SessionExtras
import it.jalvatia.android.analytics.IdentifierUtils
import it.jalvatia.android.analytics.trackingevents.ui.createCategoryInfo
import it.jalvatia.android.analytics.trackingevents.ui.createFlyerInfo
import it.jalvatia.android.analytics.trackingevents.ui.createRetailerInfo
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.webflyer.domain.WebFlyerProvider
import it.jalvatia.android.utils.ext.getTrackerType
import it.jalvatia.android.utils.remoteconfig.PremiumFlyerRevenueConfig
import it.jalvatia.android.utils.remoteconfig.PremiumFlyerRevenueConfigProvider
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import kotlinx.coroutines.m0

/**
 * The two lookups that have defaults, retailerLookup and categoryByRetailerLookup, are used only
 * in trackFlyerEnd, while categoryLookup is used only in trackFlyerDetails. Default arguments are
 * evaluated once, when the object is built, so remoteSettings keeps the revenue config it held at
 * construction for the life of this tracker.
 */
class FlyerViewerEventTracker(
    private val eventDispatcher: Tracker,
    private val view: ViewerSession,
    private val locationProvider: PositionProvider,
    private val webFlyerProvider: WebFlyerProvider,
    private val categoryLookup: (Int) -> Category?,
    private val retailerLookup: (Int) -> Retailer = { retailerId ->
        val repository = RetailerRepository.getInstance()
        repository.getRetailer(retailerId)
    },
    private val categoryByRetailerLookup: (Int) -> Category = { retailerId ->
        val sessionManager = SessionManager.getInstance()
        sessionManager.getCategory(retailerId)
    },
    private val analyticsHelper: ViewerAnalyticsHelper = DefaultViewerAnalyticsHelper(),
    private val remoteSettings: PremiumFlyerRevenueConfig = PremiumFlyerRevenueConfigProvider().premiumFlyerRevenueConfig(),
    private val trackingIdResolver: NetworkClient = NetworkingHolder.client
) : ViewerEventHandler, ScreenTracker {

    // Built at construction from the constructor's view, so the ViewerSession that session start,
    // stop and setSource reach is the same one the other callbacks call directly.
    private val session = SessionTracker(view)

    override fun startSession() {
        session.start()
    }

    override fun stop() {
        session.stop()
    }

    override fun onDestroy() {
        view.onClose()
    }

    // Each callback from here to onZoomChanged forwards to exactly one ViewerSession method, as
    // written in its body. The pairing is fixed only here, so changing which view method a
    // callback calls changes which session method runs for that UI event.
    override fun onResume() {
        view.markClicked()
    }

    override fun onCloseClicked() {
        view.incrementRetryCount()
    }

    override fun onShareClicked() {
        view.onSwipe()
    }

    // Goes through the SessionTracker, whereas onTrackingContextChanged hands its origin straight
    // to the view's dispatch.
    override fun onFlyerAttached(origin: TrackingOrigin) {
        session.setSource(origin)
    }

    override fun onTrackingContextChanged(origin: TrackingOrigin) {
        view.dispatch(origin)
    }

    override fun onSearchOpened() {
        view.onNext()
    }

    override fun onPreviousPage() {
        view.onError()
    }

    override fun onNextPage() {
        view.onPrev()
    }

    override fun onFlyerReady() {
        view.onDismiss()
    }

    override fun onFlyerError() {
        view.onLoad()
    }

    override fun onPageFlip() {
        view.onBack()
    }

    override fun onZoomChanged() {
        view.onTap()
    }

    // Passes the constructor's remoteSettings into sendViewerEvent, so the revenue value comes
    // from the config held since construction, not from a fresh read.
    override fun trackViewerOpened(
        viewerFullData: ViewerFullData,
        tab: ViewerTab?,
        isSuppressed: Boolean,
        scope: m0,
        viewerSource: String?
    ) {
        sendViewerEvent(viewerFullData, tab, isSuppressed, scope, remoteSettings, viewerSource)
    }

    // analyticsSource is read from the helper at each call, so the event carries whatever source
    // the helper reports at that moment.
    override fun trackPageView(page: Int) {
        eventDispatcher.post(CrossSellEvent(
            page = page,
            analyticsSource = analyticsHelper.analyticsSource
        ))
    }

    // premium is an integer flag and only exactly 1 counts as premium: a value of 1 gives true,
    // while 0 or 2 give false. sendViewerEvent and trackFlyerDetails apply the same test.
    override fun trackFlyerLoad(flyer: Flyer, flyerSource: String, pageTitle: String?) {
        eventDispatcher.post(DoubleTapZoomEvent(
            flyerId = flyer.id,
            flyerTitle = flyer.title,
            isFlyerPremium = flyer.premium == 1,
            source = flyerSource,
            pageTitle = pageTitle
        ))
    }

    // Collects the flyer, category, retailer, location, country, web flyer and analytics
    // identifiers into locals, then posts a single FlyerViewEvent. Nothing is cached between
    // calls.
    private fun sendViewerEvent(
        viewerFullData: ViewerFullData,
        tab: ViewerTab?,
        isSuppressed: Boolean,
        scope: m0,
        remoteSettings: PremiumFlyerRevenueConfig,
        viewerSource: String?
    ) {
        val origin = viewerFullData.origin
        // -1 marks a missing page index
        val flyerPageIndex = if (viewerFullData.flyerPageIndex != -1) viewerFullData.flyerPageIndex else null
        val flyer = viewerFullData.flyer
        val isFlyerPremium = flyer.premium == 1
        // A premium flyer gets the remote revenue value and any other flyer gets 0.0. This value
        // is sent again as totalAverageValue.
        val revenue = if (isFlyerPremium) remoteSettings.premiumFlyerRevenueValue else 0.0
        val position = locationProvider.getLocation()
        val latLng = LocationMapper.toLatLng(position)
        val locationDetails = LocationMapper.toDetails(position, locationProvider)
        val countryCode = locationProvider.getCountry()
        // The muid is requested only when a country code exists, so a null country leaves
        // countryOriginId null without calling the network client.
        val originIso2 = countryCode?.let { trackingIdResolver.getCurrentMuid(it) }
        val webFlyerData = webFlyerProvider.get()
        val webFlyerSource = webFlyerData?.trackingValue
        // Only the PRODUCTS tab forces 0; every other tab, including a null tab, sends the offset.
        // With an offset of 5, the VIEWER tab sends 5 and PRODUCTS sends 0.
        val pageOffset = if (tab != ViewerTab.PRODUCTS) viewerFullData.offset else 0
        val flyerType = viewerFullData.flyerType
        val campaign = flyer.settings?.campaign
        val category = viewerFullData.category
        val categoryId = category.id
        val categoryName = category.name
        val categorySlug = category.slug
        val retailer = viewerFullData.retailer
        val retailerId = retailer.id
        val retailerName = retailer.name
        val retailerDescription = retailer.description
        // countryName carries the same country code that was passed to getCurrentMuid, not a
        // separate name.
        val countryName = countryCode
        // Coordinates are sent as strings via toString, the same conversion the browse, close and
        // end events use.
        val latitude = latLng.latitude.toString()
        val longitude = latLng.longitude.toString()
        // With no position, accuracy falls back to 0f and flyerLocationName is null.
        val accuracy = position?.accuracy ?: 0f
        val locationMode = locationDetails.locationMode
        val flyerOrigin = origin
        val analyticsSource = analyticsHelper.analyticsSource
        // The identifier string and optional value are both derived from the origin together with
        // the full viewer data. The page-change and close events compute the same pair in the same
        // way.
        val analyticsValue = IdentifierUtils.toIdentifierString(origin, viewerFullData)
        val analyticsExtraValues = IdentifierUtils.toOptionalValue(origin, viewerFullData)
        val parentOrigin = viewerFullData.parentOrigin
        val carouselId = viewerFullData.carouselId
        val analyticsRemappedId = analyticsHelper.analyticsId
        val countryIso2 = originIso2
        val totalAverageValue = revenue
        val flyerSource = viewerFullData.source
        // The isSuppressed flag from trackViewerOpened is sent unchanged as isFromFlyerReader.
        val isFromFlyerReader = isSuppressed
        val flyerLocationName = position?.locationLabel
        val novaSegmentId = flyer.menuId
        val novaNotificationId = flyer.insertId
        val sessionExtras = SessionExtras.extrasFor(origin)
        // Everything is passed by name, so reordering these arguments has no effect, unlike the
        // positional FlyerBrowseEvent and FlyerZoom calls below. scope and viewerSource are handed
        // through untouched.
        eventDispatcher.post(FlyerViewEvent(
            flyerId = flyer.id,
            isFlyerPremium = isFlyerPremium,
            pageOffset = pageOffset,
            flyerType = flyerType,
            campaign = campaign,
            categoryId = categoryId,
            categoryName = categoryName,
            categorySlug = categorySlug,
            retailerId = retailerId,
            retailerName = retailerName,
            retailerMode = retailerDescription,
            countryName = countryName,
            latitude = latitude,
            longitude = longitude,
            locationAccuracy = accuracy,
            locationMode = locationMode,
            origin = flyerOrigin,
            analyticsSource = analyticsSource,
            analyticsValue = analyticsValue,
            analyticsExtraValues = analyticsExtraValues,
            parentOrigin = parentOrigin,
            carouselId = carouselId,
            analyticsId = analyticsRemappedId,
            countryOriginId = countryIso2,
            totalAverageValue = totalAverageValue,
            flyerSource = flyerSource,
            flyerPageIndex = flyerPageIndex,
            isFromFlyerReader = isFromFlyerReader,
            flyerLocationName = flyerLocationName,
            novaSegmentId = novaSegmentId,
            novaNotificationId = novaNotificationId,
            sessionExtras = sessionExtras,
            scope = scope,
            sourceLabel = viewerSource,
            webFlyerSource = webFlyerSource
        ))
    }

    // Posts FlyerOpenEvent first and then fills the session with source, retailer, category, sort,
    // label and offset data. Each optional setter runs only when its guard below passes, so
    // missing data leaves the earlier session values untouched.
    override fun trackFlyerDetails(viewerFullData: ViewerFullData) {
        val flyer = viewerFullData.flyer
        val retailer = viewerFullData.retailer
        val flyerOrigin = viewerFullData.origin
        eventDispatcher.post(FlyerOpenEvent(flyer.id, flyerOrigin, flyer.origin))
        view.setSourceData(flyer.id, flyer.title, flyer.getTrackerType(), flyer.premium == 1)
        view.setTotalPagesAndTitle(retailer.id, retailer.name)
        // The category is looked up by retailer id through the injected function. A null result
        // skips setPageData entirely.
        val category = categoryLookup(retailer.id)
        if (category != null) view.setPageData(category.id, category.name)
        // A null sortOrder becomes 0 and so fails the positive check. For example, sortOrder 3
        // with caption "a" calls the setter, while sortOrder 0 or an empty caption skips it.
        val sortOrder = viewerFullData.sortOrder ?: 0
        val sortCaption = viewerFullData.sortCaption
        if (!sortCaption.isNullOrEmpty() && sortOrder > 0) view.setSortOrderAndCaption(sortOrder, sortCaption)
        val tabsTitle = viewerFullData.label
        if (tabsTitle != null) view.updateLabel(tabsTitle)
        // Both must be positive: with 4 pages and offset 2 the offsets are set, while offset 0 or
        // an empty page list skips the call.
        val tabsCount = viewerFullData.pages.size
        val currentTabIndex = viewerFullData.offset
        if (tabsCount > 0 && currentTabIndex > 0) view.setOffsets(tabsCount, currentTabIndex)
    }

    // Sends newPageIndex as the page while reusing the open event's location and analytics fields.
    // In this method origin1 holds viewerFullData.source, origin2 the position, scope the country
    // code and tag the accuracy. The FlyerBrowseEvent arguments are positional, so their order
    // must match that constructor.
    override fun trackPageChange(viewerFullData: ViewerFullData, newPageIndex: Int) {
        val flyer = viewerFullData.flyer
        val origin = viewerFullData.origin
        val parentOrigin = viewerFullData.parentOrigin
        val carouselId = viewerFullData.carouselId
        val origin1 = viewerFullData.source
        val indexOfPage = if (viewerFullData.flyerPageIndex != -1) viewerFullData.flyerPageIndex else null
        val origin2 = locationProvider.getLocation()
        val geoPoint = LocationMapper.toLatLng(origin2)
        val mode = LocationMapper.toDetails(origin2, locationProvider)
        val scope = locationProvider.getCountry()
        val tag = origin2?.accuracy ?: 0f
        eventDispatcher.post(FlyerBrowseEvent(
            flyer.id,
            newPageIndex,
            viewerFullData.flyerType,
            scope,
            geoPoint.latitude.toString(),
            geoPoint.longitude.toString(),
            tag,
            mode.locationMode,
            origin,
            analyticsHelper.analyticsSource,
            IdentifierUtils.toIdentifierString(origin, viewerFullData),
            IdentifierUtils.toOptionalValue(origin, viewerFullData),
            parentOrigin,
            carouselId,
            origin1,
            indexOfPage,
        ))
    }

    override fun trackPageSwipe(swipeCount: Int) {
        eventDispatcher.post(FlyerPageSwipeEvent(swipeCount))
    }

    // trackAction posts ItemTapped and trackInteraction posts FlyerShared, each with the source
    // and value passed in unchanged.
    override fun trackAction(source: String, value: Int) {
        eventDispatcher.post(ItemTapped(source, value))
    }

    override fun trackInteraction(source: String, value: Int) {
        eventDispatcher.post(FlyerShared(source, value))
    }

    // The count is sent only for the VIEWER tab and every other tab, null included, sends 0. This
    // check differs from sendViewerEvent, which zeroes its offset only for PRODUCTS.
    override fun trackFlyerClosed(viewerFullData: ViewerFullData, tab: ViewerTab?) {
        val flyer = viewerFullData.flyer
        val origin = viewerFullData.origin
        val position = locationProvider.getLocation()
        val latLng = LocationMapper.toLatLng(position)
        val locationDetails = LocationMapper.toDetails(position, locationProvider)
        val countryCode = locationProvider.getCountry()
        val accuracy = position?.accuracy ?: 0f
        val indexOfPage = if (viewerFullData.flyerPageIndex != -1) viewerFullData.flyerPageIndex else null
        eventDispatcher.post(FlyerZoom(
            flyer.id,
            if (tab == ViewerTab.VIEWER) viewerFullData.count else 0,
            viewerFullData.flyerType,
            countryCode,
            latLng.latitude.toString(),
            latLng.longitude.toString(),
            accuracy,
            locationDetails.locationMode,
            origin,
            analyticsHelper.analyticsSource,
            IdentifierUtils.toIdentifierString(origin, viewerFullData),
            IdentifierUtils.toOptionalValue(origin, viewerFullData),
            viewerFullData.parentOrigin,
            viewerFullData.carouselId,
            viewerFullData.source,
            indexOfPage,
        ))
    }

    override fun trackRetailerMedia(offset: Int, count: Int, newStatus: Int) {
        eventDispatcher.post(RetailerMediaBrowseEvent(offset, count, newStatus))
    }

    // Calls the session's onRetry before building anything, then posts two events in a fixed
    // order: FlyerExpired, followed by FlyerGibOpenEvent. Both use the one position read at the
    // start of the call.
    override fun trackFlyerEnd(
        flyerOrigin: TrackingOrigin,
        flyerOpeningMode: Flyer,
        analyticsBody: String?,
        count: Int,
        index: Int,
        plutoId: TrackingOrigin,
        plutoVersion: String?
    ) {
        view.onRetry()
        val position = locationProvider.getLocation()
        val latLng = LocationMapper.toLatLng(position)
        val flyerInfo = createFlyerInfo(flyerOpeningMode)
        // With the default lookups, retailer data comes from the RetailerRepository instance and
        // category data from SessionManager, keyed by retailer id.
        val retailerInfo = createRetailerInfo(flyerOpeningMode, retailerLookup)
        val categoryInfo = createCategoryInfo(flyerOpeningMode, retailerLookup, categoryByRetailerLookup)
        eventDispatcher.post(FlyerExpired(
            flyerInfo.flyerId,
            flyerInfo.flyerTitle,
            flyerInfo.flyerPremium,
            retailerInfo.retailerId,
            retailerInfo.retailerName,
            categoryInfo.categoryId,
            categoryInfo.categoryName,
            analyticsBody,
            count
        ))
        // Uses the flyer id directly rather than flyerInfo. plutoVersion is the only named
        // argument, and the rest are positional in FlyerGibOpenEvent's order.
        eventDispatcher.post(FlyerGibOpenEvent(
            flyerOpeningMode.id,
            analyticsBody,
            latLng.latitude.toString(),
            latLng.longitude.toString(),
            plutoId,
            analyticsHelper.analyticsSource,
            flyerOrigin,
            index,
            plutoVersion = plutoVersion
        ))
    }
}
