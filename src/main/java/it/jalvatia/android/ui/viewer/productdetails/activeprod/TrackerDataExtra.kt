/*
 * Mutable per-widget CTA flags; data-class equality lets the tracker detect unchanged flags
 * between events.
 */
package it.jalvatia.android.ui.viewer.productdetails.activeprod

data class TrackerDataExtra(
    var ctaNewMemo: Boolean = false,
    var ctaDeleteMemo: Boolean = false,
    var ctaShare: Boolean = false,
    var ctaShowMore: Boolean = false,
    var ctaDetails: Boolean = false
)
