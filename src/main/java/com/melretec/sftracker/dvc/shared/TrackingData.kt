package com.melretec.sftracker.dvc.shared

import com.melretec.core.Country
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.FlyerType

/*
 * What the parameter builders read from an event. Events carry the values as properties; the
 * builders read them through the accessor functions, which name what each value is reported as.
 */

/** An event with the time it happened, in epoch milliseconds. */
interface TimestampedEvent {
    fun timestampMillis(): Long
}

/** Category of a flyer event (Localytics "Category ID"/"Category Name"). */
interface CategoryTrackingInfo {
    val categoryId: Int?
    val categoryName: String?

    fun categoryId(): Int? = categoryId
    fun categoryName(): String? = categoryName
}

/** Retailer of a flyer event (Localytics "Retailer ID"/"Retailer Name"). */
interface RetailerTrackingInfo {
    val retailerId: Int?
    val retailerName: String?

    fun retailerId(): Int? = retailerId
    fun retailerName(): String? = retailerName
}

/** The flyer of an event (Localytics "Flyer ID"/"Flyer Title"/"Paying Flyer"). */
interface FlyerTrackingInfo {
    val flyerId: Int?
    val flyerTitle: String?
    val flyerPremium: Boolean?

    fun flyerId(): Int? = flyerId
    fun flyerTitle(): String? = flyerTitle
    fun isPaying(): Boolean? = flyerPremium
}

/** A flyer page view, as sent to the page-event collector (action "fv"). */
interface FlyerViewData : TimestampedEvent {
    val country: Country?
    val source: String?

    fun locationMode(): String
    fun locationAccuracy(): Float
    fun latitude(): String?
    fun longitude(): String?
    fun flyerId(): Int
    fun flyerPosition(): Int
    fun session(): TrackingOrigin
    fun utmSource(): String?
    fun utmTerm(): String?
    fun flyerTypeInfo(): FlyerType
    fun playlistType(): TrackingOrigin?
    fun categoryPosition(): Int?
    fun flyerInsertId(): String?
    fun flyerIdOrigin(): Int?
    fun sectionId(): Int?
    fun categoryCarouselId(): Int?
    fun metaInfo(): String?
    fun sortOrder(): String?
}

/** The values of a flyer browse (page turn, zoom, view). */
interface FlyerBrowseInfo : FlyerViewData {
    val flyerId: Int
    val flyerPage: Int
    val flyerType: FlyerType
    override val country: Country?
    val latitude: String
    val longitude: String
    val locationAccuracy: Float
    val locationMode: String
    val origin: TrackingOrigin
    val campaign: String?
    override val source: String?
    val term: String?
    val fromShoppingPlaylistType: TrackingOrigin?
    val fromShoppingPlaylistInCategory: Int?
    val flyerInsertId: String?
    val flyerOriginId: Int?
    val sectionCarouselId: Int?
    val categoryCarouselId: Int?
    val metaInfo: String?
    val sortOrder: String?
    val createdAt: Long

    override fun timestampMillis(): Long = createdAt
    override fun locationMode(): String = locationMode
    override fun locationAccuracy(): Float = locationAccuracy
    override fun latitude(): String? = latitude
    override fun longitude(): String? = longitude
    override fun flyerId(): Int = flyerId
    override fun flyerPosition(): Int = flyerPage
    override fun session(): TrackingOrigin = origin
    override fun utmSource(): String? = source
    override fun utmTerm(): String? = term
    override fun flyerTypeInfo(): FlyerType = flyerType
    override fun playlistType(): TrackingOrigin? = fromShoppingPlaylistType
    override fun categoryPosition(): Int? = fromShoppingPlaylistInCategory
    override fun flyerInsertId(): String? = flyerInsertId
    override fun flyerIdOrigin(): Int? = flyerOriginId
    override fun sectionId(): Int? = sectionCarouselId
    override fun categoryCarouselId(): Int? = categoryCarouselId
    override fun metaInfo(): String? = metaInfo
    override fun sortOrder(): String? = sortOrder
}

/** The flyer-open values sent to the app analytics service ("flyer_open"). */
interface FlyerTrackingProperties : CategoryTrackingInfo, RetailerTrackingInfo {
    val flyerId: Int
    val origin: TrackingOrigin
    val country: Country?
    val city: String?

    fun isFlyerPremium(): Boolean

    fun flyerId(): Int = flyerId
    fun session(): TrackingOrigin = origin
    fun isPaying(): Boolean = isFlyerPremium()
    fun city(): String? = city
}

/** A flyer opened in the web viewer, as sent to the page-event collector (action "ov"). */
interface FlyerProperties : TimestampedEvent, FlyerTrackingProperties {
    val flyerType: FlyerType
    val latitude: String
    val longitude: String
    val locationAccuracy: Float
    val locationMode: String
    val campaign: String?
    val source: String?
    val timestamp: Long
    val sectionCarouselId: Int?
    val categoryCarouselId: Int?
    val metaInfo: String?
    val sortOrder: String?

    override fun timestampMillis(): Long = timestamp
    fun locationMode(): String = locationMode
    fun locationAccuracy(): Float = locationAccuracy
    fun latitude(): String? = latitude
    fun longitude(): String? = longitude
    fun utmSource(): String? = source
    fun flyerTypeInfo(): FlyerType = flyerType
    fun sectionId(): Int? = sectionCarouselId
    fun categoryCarouselId(): Int? = categoryCarouselId
    fun metaInfo(): String? = metaInfo
    fun sortOrder(): String? = sortOrder
}

/** A retailer page opened from a flyer, as sent server to server (action "s2s"). */
interface RetailerPageParams : TimestampedEvent {
    val country: Country
    val flyerId: Int
    val latitude: String
    val longitude: String
    val dcid: String
    val origin: TrackingOrigin
    val retailerName: String?
    val campaign: String?
    val retailerSlug: String?
    val retailerId: Int
    val timestamp: Long

    override fun timestampMillis(): Long = timestamp
    fun latitude(): String? = latitude
    fun longitude(): String? = longitude
    fun flyerId(): Int = flyerId
    fun session(): TrackingOrigin = origin
    fun utmSource(): String? = retailerSlug
    fun dcid(): String = dcid
    fun utmCampaign(): String? = campaign
    fun eventLabel(): String? = retailerName
    fun eventValue(): Int = retailerId
}

/** The privacy choices reported to the page-event collector. */
enum class PrivacyAction(private val code: String) {
    PRIVACY_POLICY("pp"),
    PROFILING("pr");

    fun code(): String = code
}

/** A privacy choice: which one, its version, the advertising id and whether it was granted. */
interface PrivacyChoice : TimestampedEvent {
    val privacyAction: PrivacyAction
    val version: String
    val advertisementId: String?
    val granted: Boolean
    val country: Country
    val timestamp: Long

    override fun timestampMillis(): Long = timestamp
    fun eventType(): PrivacyAction = privacyAction
    fun version(): String = version
    fun advertisingId(): String? = advertisementId
    fun accepted(): Boolean = granted
}

/** Location and source of a product-list impression. */
interface ProductListEventData {
    val flyerId: Int
    val origin: String?
    val latitude: Float
    val longitude: Float
    val locationMode: String
    val locationAccuracy: Int
    val utmSource: String?
    val utmMedium: String?
    val sp: String?

    fun latitude(): Float = latitude
    fun longitude(): Float = longitude
    fun locationMode(): String = locationMode
    fun locationAccuracy(): Int = locationAccuracy
    fun utmSource(): String? = utmSource
    fun utmMedium(): String? = utmMedium
    fun sourcePosition(): String? = sp
}

/** Location and source of a flyer gibs impression. */
interface ImpressionFields {
    val collectionId: Int
    val playlistType: TrackingOrigin?
    val latitude: Float
    val longitude: Float
    val locationMode: String
    val locationAccuracy: Int
    val utmSource: String?
    val utmMedium: String?
    val sp: String?

    fun latitude(): Float = latitude
    fun longitude(): Float = longitude
    fun locationMode(): String = locationMode
    fun locationAccuracy(): Int = locationAccuracy
    fun flyerGroupId(): Int = collectionId
    fun playlistType(): TrackingOrigin? = playlistType
    fun utmMedium(): String? = utmMedium
    fun utmSource(): String? = utmSource
    fun sourcePosition(): String? = sp
}

/** What buildGeoParams reads: the location and source of an impression. */
typealias GeoProperties = ImpressionFields

/** Where in the flyer a page view was reported: on view, on page turn, or on zoom. */
enum class ScrollPosition(private val key: String) {
    START("s"),
    MIDDLE("m"),
    END("e");

    fun positionKey(): String = key
}

/** What buildOfferViewParams reads: the opened flyer. */
typealias OfferViewData = FlyerProperties

/** What buildS2sParams reads: the opened retailer page. */
typealias S2sData = RetailerPageParams
