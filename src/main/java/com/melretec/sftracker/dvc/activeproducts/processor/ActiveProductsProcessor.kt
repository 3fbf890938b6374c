/*
 * Turns a collapsed-or-closed widget event into a single "Widget Viewed" event sent through the
 * tracker, after the base class routes the event here. The properties come from three maps joined
 * with plus: product attributes first, then exit details, then the CTA payload. On a duplicate
 * key, the later map's value wins.
 */
package com.melretec.sftracker.dvc.activeproducts.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.activeproducts.ActiveProductsCommonPayload
import com.melretec.sftracker.dvc.activeproducts.WidgetCollapsedClosed
import com.melretec.sftracker.dvc.utils.ext.toText
import com.melretec.sftracker.dvc.viewability.PlaylistTypeMapper

class ActiveProductsProcessor(private val tracker: AnalyticsProvider2) : BaseActiveProductsProcessor() {

    override fun handleWidgetEvent(event: WidgetCollapsedClosed) {
        val events = mutableMapOf<String, String>().apply {
            put("Exit Method", nameOf(event.exitType))
            // A group id of -1 leaves the Collection ID key out entirely instead of sending -1.
            if (event.gibGroupId != -1) {
                put("Collection ID", event.gibGroupId.toString())
            }
            put("MVP", event.isMvp.toText())
        }
        tracker.tagEvent(
                "Widget Viewed",
                buildProductAttributes(event.commonPayload) + events + event.ctaPayload
        )
    }

    private fun buildProductAttributes(payload: ActiveProductsCommonPayload): Map<String, String> {
        // dropNullValues turns these nullable pairs, such as a missing playlist category, into the
        // non-null String map the tracker needs.
        return dropNullValues(
                mapOf(
                        "Gib ID" to payload.gibId,
                        "Gib Title" to payload.gibTitle,
                        "Flyer ID" to payload.flyerId.toString(),
                        "Origin" to nameOf(payload.identifier),
                        "shopping_playlist_type" to PlaylistTypeMapper.map(payload.fromShoppingPlaylistType),
                        "shopping_playlist_category" to payload.fromShoppingPlaylistCategory?.toString()
                )
        )
    }
}
