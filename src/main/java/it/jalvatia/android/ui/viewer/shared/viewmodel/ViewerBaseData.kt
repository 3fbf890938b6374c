package it.jalvatia.android.ui.viewer.shared.viewmodel

import android.os.Parcelable

import com.melretec.core.sftracker.TrackingOrigin

import kotlinx.parcelize.Parcelize

/**
 * What a screen knows when it asks the viewer to open a flyer: the flyer, where the request comes from, the
 * category being browsed (-1: none, the retailer's own is used), and what to show first (a page, an enrichment
 * to zoom on, a flyer insert). The viewer's loader reads it to fetch the rest (ViewerFullData); -1 and null
 * stand for "not given".
 */
@Parcelize
data class ViewerBaseData(
    val flyerId: Int = -1,
    val categoryId: Int = -1,
    val trackingSource: TrackingOrigin? = null,
    val originScreen: String? = null,
    val originDetail: String? = null,
    var pageToOpen: Int = -1,
    var enrichmentId: String? = null,
    var zoomProductId: String? = null,
    var zoomPageIndex: Int = -1,
    val flyerInsertId: String? = null,
    val flyerOriginId: Int = -1,
    val gibGroupId: Int = -1,
    val shoppingPlaylistType: TrackingOrigin? = null,
    val shoppingPlaylistCategory: Int = -1
) : Parcelable {

    /** An enrichment to open: it is also the product area the page zooms on. */
    fun updateEnrichmentId(enrichmentId: String?) {
        this.enrichmentId = enrichmentId
        this.zoomProductId = enrichmentId
    }

    /** The page to open first; an enrichment given with it is zoomed on that page. */
    fun updatePageToOpen(pageToOpen: Int) {
        this.pageToOpen = pageToOpen
        this.zoomPageIndex = pageToOpen
    }

    class Builder {
        private var data = ViewerBaseData()

        fun setFlyerId(flyerId: Int) = apply { data = data.copy(flyerId = flyerId) }

        fun flyerId(flyerId: Int) = setFlyerId(flyerId)

        fun setCategoryId(categoryId: Int) = apply { data = data.copy(categoryId = categoryId) }

        fun setSource(source: TrackingOrigin?) = apply { data = data.copy(trackingSource = source) }

        fun origin(source: TrackingOrigin?) = setSource(source)

        fun setPageOpen(page: Int) = apply { data.updatePageToOpen(page) }

        /** An empty id means none. */
        fun setEnrichmentId(enrichmentId: String?) = apply {
            data.updateEnrichmentId(enrichmentId?.takeIf { it.isNotEmpty() })
        }

        fun setFlyerInsertId(flyerInsertId: String?) = apply { data = data.copy(flyerInsertId = flyerInsertId) }

        fun setFlyerOriginId(flyerOriginId: Int) = apply { data = data.copy(flyerOriginId = flyerOriginId) }

        fun setGibGroupId(gibGroupId: Int) = apply { data = data.copy(gibGroupId = gibGroupId) }

        fun setShoppingPlaylistType(type: TrackingOrigin?) = apply { data = data.copy(shoppingPlaylistType = type) }

        fun setShoppingPlaylistCategory(category: Int) = apply {
            data = data.copy(shoppingPlaylistCategory = category)
        }

        fun build(): ViewerBaseData = data.copy()
    }
}
