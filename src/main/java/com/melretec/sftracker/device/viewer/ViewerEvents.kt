/*
 * Defines the events the flyer viewer emits, each an Event2 that processors pick out by type.
 * FlyerViewEvent, FlyerZoom, FlyerClosed, FlyerExit and FlyerExpired also implement shared
 * tracking interfaces, so a processor written against those interfaces can read several event
 * types. Where an event's own field names differ from an interface's, a getter maps one onto the
 * other. The remaining events are plain data classes of ids, or objects with no data.
 */
package com.melretec.sftracker.device.viewer

import com.melretec.core.Country
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.dvc.FlyerType
import com.melretec.sftracker.dvc.shared.CategoryTrackingInfo
import com.melretec.sftracker.dvc.shared.FlyerBrowseInfo
import com.melretec.sftracker.dvc.shared.FlyerTrackingInfo
import com.melretec.sftracker.dvc.shared.FlyerTrackingProperties
import com.melretec.sftracker.dvc.shared.RetailerTrackingInfo
import kotlinx.coroutines.CoroutineScope

/*
 * Events of the flyer viewer.
 */

/** A flyer viewed: the flyer, its category and retailer, the location and the page shown. */
data class FlyerViewEvent(
    override val flyerId: Int,
    val flyerPremium: Boolean,
    val category: String?,
    val retailer: String?,
    override val categoryId: Int?,
    override val retailerId: Int?,
    override val flyerPage: Int,
    override val flyerType: FlyerType,
    override val country: Country?,
    override val latitude: String,
    override val longitude: String,
    override val locationAccuracy: Float,
    override val locationMode: String,
    override val origin: TrackingOrigin,
    val coroutineScope: CoroutineScope,
    val isComplete: Boolean = false,
    val isFlyerFullView: Boolean = false,
    val productId: String? = null,
    val productTitle: String? = null,
    val value: Double = 0.0,
    val url: String? = null,
    val muid: String? = null,
    val id: Long = 0,
    val dcReferrer: String? = null,
    val abTestVersion: String? = null,
    override val campaign: String? = null,
    override val source: String? = null,
    override val term: String? = null,
    override val fromShoppingPlaylistType: TrackingOrigin? = null,
    override val fromShoppingPlaylistInCategory: Int? = null,
    override val flyerInsertId: String? = null,
    override val flyerOriginId: Int? = null,
    override val sectionCarouselId: Int? = null,
    override val categoryCarouselId: Int? = null,
    override val metaInfo: String? = null,
    override val sortOrder: String? = null,
    override val city: String? = null,
    override val createdAt: Long = System.currentTimeMillis()
) : Event2, FlyerBrowseInfo, FlyerTrackingProperties {
    /** The same flag as [flyerPremium]. */
    val premium: Boolean get() = flyerPremium

    // The interface's name properties read the category and retailer strings, so both routes give
    // the same value, null included.
    override val categoryName: String? get() = category
    override val retailerName: String? get() = retailer

    // These functions return the constructor values, so a reader using the interface's functions
    // sees the same flag and id as one using the properties.
    override fun isFlyerPremium(): Boolean = flyerPremium
    override fun flyerId(): Int = flyerId
    // The session reported for a view is the origin it was opened from.
    override fun session(): TrackingOrigin = origin
}

/** A flyer zoomed: the same values as a page turn. */
data class FlyerZoom(
    override val flyerId: Int,
    override val flyerPage: Int,
    override val flyerType: FlyerType,
    override val country: Country?,
    override val latitude: String,
    override val longitude: String,
    override val locationAccuracy: Float,
    override val locationMode: String,
    override val origin: TrackingOrigin,
    override val campaign: String?,
    override val source: String?,
    override val term: String?,
    override val fromShoppingPlaylistType: TrackingOrigin?,
    override val fromShoppingPlaylistInCategory: Int?,
    override val flyerInsertId: String?,
    override val flyerOriginId: Int?,
    override val sectionCarouselId: Int? = null,
    override val categoryCarouselId: Int? = null,
    override val metaInfo: String? = null,
    override val sortOrder: String? = null
) : Event2, FlyerBrowseInfo {
    /**
     * This is declared in the body rather than the constructor, so it is left out of equals,
     * hashCode, toString and copy. A copy runs the initializer again and gets a new timestamp,
     * whereas FlyerViewEvent keeps its createdAt through copy.
     */
    override val createdAt: Long = System.currentTimeMillis()
}

/** The viewer session closed, with what the session collected. */
data class FlyerClosed(
    val pageIndex: Int?,
    val sessionId: String?,
    val source: FlyerType?,
    val visible: Boolean,
    val clicked: Boolean,
    val offsetX: Int,
    val offsetY: Int,
    val itemCount: Int?,
    val title: String?,
    val totalPages: Int?,
    val subtitle: String?,
    val label: String?,
    val retryCount: Int,
    val loading: Boolean,
    val caption: String?,
    val sortOrder: Int?,
    val enabled: Boolean,
    val trackingOrigin: TrackingOrigin,
    val originName: TrackingOrigin
) : Event2, ImpressionPayload {
    /**
     * The impression's origin is trackingOrigin. Its exit is originName, which, despite its name,
     * is the value reported as how the session was left.
     */
    override val origin: TrackingOrigin get() = trackingOrigin
    override val exit: TrackingOrigin get() = originName
}

/** A product opened from the flyer. */
data class FlyerExit(
    val flyerGibId: String?,
    val productId: String?,
    val productName: String?,
    val productCategory: String?,
    val productBrand: String?,
    override val flyerId: Int?,
    val flyerName: String?,
    val isPremium: Boolean?,
    val categoryName: String?,
    val retailerName: String?,
    val value: String? = null
) : Event2, FlyerTrackingInfo {
    /**
     * flyerName and isPremium fill the FlyerTrackingInfo members flyerTitle and flyerPremium.
     */
    override val flyerTitle: String? get() = flyerName
    override val flyerPremium: Boolean? get() = isPremium
    /**
     * These aliases expose the product fields under content-style names. They only read the
     * constructor values, so they always match them.
     */
    val contentId: String? get() = productId
    val contentName: String? get() = productName
    val contentCategory: String? get() = productCategory
    val brand: String? get() = productBrand
    /**
     * flyerCategory and flyerBrand are the flyer's category and retailer names, not the product's
     * category and brand.
     */
    val flyerCategory: String? get() = categoryName
    val flyerBrand: String? get() = retailerName
}

/** A tag on a flyer page tapped. */
data class FlyerExpired(
    override val flyerId: Int?,
    override val flyerTitle: String?,
    override val flyerPremium: Boolean?,
    override val retailerId: Int?,
    override val retailerName: String?,
    override val categoryId: Int?,
    override val categoryName: String?,
    val tagId: String?,
    val pageNumber: Int
) : Event2, FlyerTrackingInfo, RetailerTrackingInfo, CategoryTrackingInfo

/** A memo written on a flyer. */
data class MemoCreated(
    val flyerId: Int,
    val flyerPage: Int,
    val memoText: String?,
    val category: String?
) : Event2

/** The flyer's publication could not be loaded. */
data class PublicationError(
    val flyerId: Long?,
    val publicationUrl: String?,
    val origin: TrackingOrigin?,
    val errorCode: String?,
    val errorMessage: String?
) : Event2

/** The viewer opened a flyer: its id, where from and its publication. */
data class FlyerOpenEvent(
    val flyerId: Int,
    val origin: TrackingOrigin,
    val publicationUrl: String?
) : Event2

/** Flyer pages swiped in the viewer. */
data class FlyerPageSwipeEvent(val flyerId: Int) : Event2

/** An item tapped in a viewer tab. */
data class ItemTapped(val tabName: String, val flyerId: Int) : Event2

/** A flyer shared from a viewer tab. */
data class FlyerShared(val tabName: String, val flyerId: Int) : Event2

/** The next-flyer (cross-sell) page shown from the viewer. */
data class CrossSellEvent(val flyerId: Int, val utms: String) : Event2

/** The viewer went to the background; reported as a close. */
object FlyerPaused : Event2
