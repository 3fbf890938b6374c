package it.jalvatia.android.ui.viewer.shared.viewmodel

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.publication.Publication
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Everything the viewer shows of one flyer once loaded: the flyer, its retailer and category, its publication
 * (pages), how many products (gibs) it carries, and the [uiSeed] the opening screen gave.
 */
data class ViewerFullData(
    val flyer: Flyer,
    val retailer: Retailer,
    val category: Category,
    val publication: Publication,
    val gibCount: Int,
    val uiSeed: ViewerBaseData
) {
    /** Where the flyer was opened from. */
    val source: TrackingOrigin?
        get() = uiSeed.trackingSource
}
