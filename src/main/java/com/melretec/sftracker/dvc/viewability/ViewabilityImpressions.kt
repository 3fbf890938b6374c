package com.melretec.sftracker.dvc.viewability

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

/*
 * Viewability impressions of the home modules: each carries the module's ids, the location
 * (lat/lng, mode, accuracy), its source (utm source/medium, sp) and how long it was in view.
 */

/** A flyer gib (flyer group) seen in a list. */
data class GibImpressionEvent(
    val flyerGroupId: String,
    val flyerGroupGroupId: Int,
    val flyerGroupOrder: Int,
    val latitude: Float,
    val longitude: Float,
    val locationMode: String,
    val locationAccuracy: Int,
    val gibSid: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val sp: String?,
    val eventDuration: Long
) : Event2

/** The member-get-member box seen. */
data class MgmImpressionEvent(
    val latitude: Float,
    val longitude: Float,
    val locationMode: String,
    val locationAccuracy: Int,
    val utmSource: String?,
    val utmMedium: String?,
    val sp: String?,
    val mgmType: String,
    val eventDuration: Long
) : Event2

/** A shopping playlist seen. */
data class PlaylistImpressionEvent(
    val flyerGroupGroupId: Int,
    val shoppingPlaylistType: TrackingOrigin?,
    val latitude: Float,
    val longitude: Float,
    val locationMode: String,
    val locationAccuracy: Int,
    val utmSource: String?,
    val utmMedium: String?,
    val sp: String?,
    val eventDuration: Long
) : Event2

/** A home section carousel seen. */
data class SectionCarouselImpressionEvent(
    val sectionId: Int,
    val utmSource: String?,
    val utmMedium: String?,
    val sectionLayoutType: String?,
    val eventDuration: Long
) : Event2

/** A flyer seen in the viewer's list. */
data class FlyerViewImpressionEvent(
    val flyerId: Int,
    val flyerOrder: Int,
    val latitude: Float,
    val longitude: Float,
    val locationMode: String,
    val locationAccuracy: Int,
    val utmSource: String?,
    val utmMedium: String?,
    val sp: String?,
    val eventDuration: Long
) : Event2
