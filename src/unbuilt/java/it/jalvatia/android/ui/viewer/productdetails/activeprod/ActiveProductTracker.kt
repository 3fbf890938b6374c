/*
 * Gathers the CTA flags in trackerData together with product and flyer-gib details into a string
 * map, and sends it as one WidgetCollapsedClosed through dispatcher. Callers fill flyerGib,
 * product and trackerData, then call track with the origin of the close. Each send, and each call
 * without flyerGib, clears the per-event state. tracker, product and flyerGib are not cleared by
 * reset. setTracker swaps the session origin used in the common payload and clears the per-event
 * state first.
 */
package it.jalvatia.android.ui.viewer.productdetails.activeprod

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.activeproducts.ActiveProductsCommonPayload
import com.melretec.sftracker.dvc.activeproducts.WidgetCollapsedClosed
import com.melretec.sftracker.dvc.utils.ext.toTrackingValue
import it.jalvatia.android.data.model.products.AnalyticsProduct
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

/**
 * Collects CTA flags and product context for one product widget and sends them as a single
 * WidgetCollapsedClosed through dispatcher.
 */
class ActiveProductTracker(private val context: Context, private val dispatcher: Tracker) {

    /**
     * Goes into every payload built by buildProductEvent; only setTracker changes it.
     */
    private var tracker: TrackingOrigin = UnknownSession
    var trackerData: TrackerDataExtra = TrackerDataExtra()
    var sessionTracker: TrackingOrigin? = null
    var product: AnalyticsProduct? = null
    var flyerGib: FlyerGib? = null
    var position: Int? = null

    /**
     * Null until the first send, so the first track call never returns at the equality check.
     */
    private var lastTracked: TrackerDataExtra? = null

    private fun buildProductEvent() = ActiveProductsCommonPayload(
        flyerGibId = flyerGib?.id,
        eventGroupLabel = flyerGib?.title,
        flyerId = flyerGib?.flyerId,
        tracker = tracker
    )

    /**
     * Clears the per-event state before switching origin, so flags gathered under the old origin
     * are never sent under the new one.
     */
    fun setTracker(tracker: TrackingOrigin) {
        reset()
        this.tracker = tracker
    }

    /**
     * Leaves product, flyerGib and tracker in place, so the same widget can be tracked again after
     * a reset.
     */
    fun reset() {
        trackerData = TrackerDataExtra()
        lastTracked = null
        sessionTracker = null
        position = null
    }

    fun track(origin: TrackingOrigin) {
        // Nothing changed since the last tracked event
        if (trackerData == lastTracked) return
        // Without a flyer gib no event is sent; the gathered flags are dropped.
        if (flyerGib == null) {
            reset()
            return
        }
        // ctaDetails is not written to this map; it only takes part in the equality check against
        // lastTracked.
        val fieldsMap = mutableMapOf(
            context.getString(R.string.lt_key_cta_add_memo) to trackerData.ctaNewMemo.toTrackingValue(),
            context.getString(R.string.lt_key_cta_delete_memo) to trackerData.ctaDeleteMemo.toTrackingValue(),
            context.getString(R.string.lt_key_cta_share) to trackerData.ctaShare.toTrackingValue(),
            context.getString(R.string.lt_key_cta_show_more) to trackerData.ctaShowMore.toTrackingValue()
        )
        // Used when the product has no category name, or when there is no product at all.
        val fallbackCategory = flyerGib?.flyerGibSettings?.sharedCategory
        product?.let { analyticsProduct ->
            analyticsProduct.product.name?.let { productName ->
                fieldsMap[context.getString(R.string.lt_key_content_name)] = productName
            }
            // Example: a product category named null with sharedCategory "X" writes "X" as the
            // content category.
            analyticsProduct.productCategory.name?.let {
                fieldsMap[context.getString(R.string.lt_key_content_category)] = it
            } ?: fallbackCategory?.let {
                fieldsMap[context.getString(R.string.lt_key_content_category)] = it
            }
            fieldsMap[context.getString(R.string.lt_key_product_id)] = "${analyticsProduct.product.id}"
            analyticsProduct.brand.name?.let {
                fieldsMap[context.getString(R.string.lt_key_brand)] = it
            }
            // Price and currency come from the product's own flyer gib, not from this.flyerGib,
            // and are written together only when a formatted price exists.
            analyticsProduct.flyerGib.flyerGibSettings?.let { detailed ->
                detailed.formattedPrice?.let { price ->
                    fieldsMap[context.getString(R.string.lt_key_product_value)] = price
                    fieldsMap[context.getString(R.string.lt_key_currency)] = "EUR"
                }
            }
            analyticsProduct.flyerCategory?.let { category ->
                category.name?.let {
                    fieldsMap[context.getString(R.string.lt_key_category_name)] = it
                }
            }
        }
        // Covers the case with no product, where the block above is skipped.
        if (product == null && fallbackCategory != null) {
            fieldsMap[context.getString(R.string.lt_key_content_category)] = fallbackCategory
        }
        // The group id is -1 when the flyer gib has no optionalGibGroupIdOrigin.
        dispatcher.trackEvent(
            WidgetCollapsedClosed(
                buildProductEvent(),
                flyerGib?.optionalGibGroupIdOrigin ?: -1,
                origin,
                fieldsMap,
                true
            )
        )
        reset()
        // lastTracked now holds the freshly reset flags, so a further call returns at the first
        // check while trackerData still equals them.
        lastTracked = trackerData
    }
}
