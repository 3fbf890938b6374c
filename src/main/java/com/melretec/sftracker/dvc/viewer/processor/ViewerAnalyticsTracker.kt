/*
 * Maps flyer viewer events to named tags on an AnalyticsProvider2, each with a map of string
 * attributes. Most tags join event fields with shared flyer, retailer or category parameters from
 * EntityParams. The maps are joined with plus, so on a shared key the right-hand map wins. A
 * closed flyer merges LocalyticsAttributes with the page and usage fields from buildClosedParams.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.dvc.utils.ext.toText
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.device.viewer.DoubleTapZoomEvent
import com.melretec.sftracker.device.viewer.FlyerClosed
import com.melretec.sftracker.device.viewer.FlyerExpired
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.shared.EntityParams
import com.melretec.sftracker.dvc.utils.ext.toPayingLabel

internal class ViewerAnalyticsTracker(
    private val provider: AnalyticsProvider2,
) : FlyerFullProcessor() {

    override fun onFlyerOpened(event: DoubleTapZoomEvent) {
        // Product Title is added only when present; a null Product ID is dropped with the other nulls.
        val attrs = buildMap<String, String?> {
            put("Product ID", event.productId)
            event.productTitle?.let { put("Product Title", it) }
        }
        // The event's own attributes come first, so if buildFlyerParams also returned a Product ID
        // key, its value would replace the event's.
        provider.tagEvent("Double Tap Zoom", attrs.dropNullValues() + EntityParams.buildFlyerParams(event))
    }

    override fun onFlyerViewed(event: FlyerViewEvent) {
        // Viewer Open is tagged only when both category and retailer ids are known; if either is
        // null, no tag is sent.
        val categoryId = event.categoryId ?: return
        val retailerId = event.retailerId ?: return

        provider.tagEvent(
            "Viewer Open",
            mapOf(
                "Flyer ID" to event.flyerId.toString(),
                "Category ID" to categoryId.toString(),
                "Retailer ID" to retailerId.toString(),
                "Paying" to event.premium.toPayingLabel(),
            ),
        )
    }

    override fun onFlyerClosed(event: FlyerClosed) {
        // The closing fields are added after the Localytics attributes, so on a shared key the
        // buildClosedParams value is kept.
        provider.tagEvent("Flyer Viewed", LocalyticsAttributes.attributesOf(event) + buildClosedParams(event))
    }

    /**
     * Product ID is passed through dropNullValues before the flyer params are appended.
     */
    override fun onFlyerExit(event: FlyerExit) {
        provider.tagEvent(
            "Open Product Info",
            mapOf("Product ID" to event.productId).dropNullValues() + EntityParams.buildFlyerParams(event),
        )
    }

    /**
     * The tag map joins four maps in order: tag id and page number, then flyer, retailer and
     * category params. On a shared key the later map wins.
     */
    override fun onFlyerExpired(event: FlyerExpired) {
        provider.tagEvent(
            "Tag Clicked",
            mapOf("Tag ID" to event.tagId, "Page Number" to event.pageNumber.toString()).dropNullValues() +
                EntityParams.buildFlyerParams(event) +
                EntityParams.buildRetailerParams(event) +
                EntityParams.buildCategoryParams(event),
        )
    }

    /** The pages seen and how the viewer was used, with the flyer's source and title. */
    private fun buildClosedParams(event: FlyerClosed): Map<String, String> = dropNullValues(
        mapOf(
            "Page Index" to event.pageIndex?.toString(),
            "Total Pages" to event.totalPages?.toString(),
            "Item Count" to event.itemCount?.toString(),
            "Flyer Type" to event.source?.code,
            "Title" to event.title,
            "Clicked" to event.clicked.toText(),
            "Retry Count" to event.retryCount.toString()
        )
    )
}
