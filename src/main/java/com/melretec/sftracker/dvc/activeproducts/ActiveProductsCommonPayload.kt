/*
 * Holds the fields shared by active-products events. The gib and flyer values may be null, and
 * identifier and the playlist fields stay mutable after construction.
 */
package com.melretec.sftracker.dvc.activeproducts

import com.melretec.core.sftracker.TrackingOrigin

data class ActiveProductsCommonPayload(
    val gibId: String?,
    val gibTitle: String?,
    val flyerId: Int?,
    var identifier: TrackingOrigin,
    var fromShoppingPlaylistType: TrackingOrigin? = null,
    var fromShoppingPlaylistCategory: Int? = null,
)
