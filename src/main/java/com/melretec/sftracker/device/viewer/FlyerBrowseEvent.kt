/*
 * Holds one flyer-browse event: the flyer and page, the device location, and the campaign, origin
 * and playlist context it was opened from. It satisfies both Event2 and FlyerBrowseInfo. The
 * creation time is stamped when the object is built, and toString prints the constructor fields
 * under the name FlyerBrowse.
 */
package com.melretec.sftracker.device.viewer

import com.melretec.core.Country
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.FlyerType
import com.melretec.sftracker.dvc.shared.FlyerBrowseInfo

/**
 * The last four fields default to null, so callers may omit them.
 */
data class FlyerBrowseEvent(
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
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and componentN. Each instance, including one made by copy, takes the clock time in
     * milliseconds at its own construction.
     */
    override val createdAt: Long = System.currentTimeMillis()

    /**
     * Lists all twenty constructor fields but not createdAt.
     */
    override fun toString(): String =
        "FlyerBrowse(flyerId=$flyerId, flyerPage=$flyerPage, flyerType=$flyerType, country=$country, " +
            "latitude=$latitude, longitude=$longitude, locationAccuracy=$locationAccuracy, " +
            "locationMode=$locationMode, origin=$origin, campaign=$campaign, source=$source, term=$term, " +
            "fromShoppingPlaylistType=$fromShoppingPlaylistType, " +
            "fromShoppingPlaylistInCategory=$fromShoppingPlaylistInCategory, flyerInsertId=$flyerInsertId, " +
            "flyerOriginId=$flyerOriginId, sectionCarouselId=$sectionCarouselId, " +
            "categoryCarouselId=$categoryCarouselId, metaInfo=$metaInfo, sortOrder=$sortOrder)"
}
