/*
 * Maps enrichment overlays given as fractions of an image onto view pixels and finds which one a
 * tap lands on. The x axis spans the full image width from its left edge, while the y axis is
 * scaled by the view height over bounds.bottom + bounds.top, with content starting bounds.top
 * scaled units down. findTappedEnrichment relies on mapOverlayRect for the hit rectangles, so both
 * use the same mapping.
 */
package it.jalvatia.android.utils

import android.graphics.RectF
import android.view.MotionEvent
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.data.model.publication.Enrichment
import it.jalvatia.android.data.model.publication.Enrichment.EnrichmentType

class OverlayGeometry {
    /**
     * Only an all-zero rect, such as a default RectF(), counts as having no bounds.
     */
    fun hasBounds(rect: RectF): Boolean = rect.top != 0F || rect.width() != 0F ||
            rect.height() != 0F || rect.left != 0F

    /**
     * Example: left 10, width 200, enrichment x 0.25 and width 0.1 give centre 0.3, so the result
     * is 10 + 60 - overlayWidth / 2.
     */
    fun computeOverlayX(ivSize: RectF, enrichment: IOverlay, overlayWidth: Float): Float {
        val centerX: Float = enrichment.x + enrichment.width / 2
        return ivSize.left + centerX * ivSize.width() - overlayWidth / 2
    }

    /**
     * Example: view height 600 with bounds top 50 and bottom 250 gives scale 2, offset 100 and
     * scaled height 400; a centre y of 0.5 then gives top + 300 - overlayHeight / 2.
     */
    fun computeOverlayY(ivSize: RectF, bounds: RectF, enrichment: IOverlay, overlayHeight: Float): Float {
        val scale: Float = ivSize.height() / (bounds.bottom + bounds.top)
        val boundsOffset: Float = bounds.top * scale
        val centerY: Float = enrichment.y + enrichment.height / 2
        val scaledHeight: Float = bounds.height() * scale
        return ivSize.top + boundsOffset + centerY * scaledHeight - overlayHeight / 2
    }

    fun mapOverlayRect(ivSize: RectF, bounds: RectF?, enrichment: IOverlay): RectF {
        val scaleY: Float
        val boundsTop: Float
        val boundsHeight: Float
        // Without bounds the whole view height is used at scale 1 with no top offset.
        if (bounds != null) {
            scaleY = ivSize.height() / (bounds.bottom + bounds.top)
            boundsHeight = bounds.height()
            boundsTop = bounds.top
        } else {
            scaleY = 1F
            boundsHeight = ivSize.height()
            boundsTop = 0F
        }
        val scaleX: Float = ivSize.width()
        val scaledHeight: Float = boundsHeight * scaleY
        val boundsLeft: Float = ivSize.left
        val boundsTopOffset: Float = ivSize.top + boundsTop * scaleY
        val centerX: Float = enrichment.x + enrichment.width / 2
        val centerY: Float = enrichment.y + enrichment.height / 2
        val left: Float = boundsLeft + centerX * scaleX
        val top: Float = boundsTopOffset + centerY * scaledHeight
        val halfWidth: Float = scaleX * enrichment.width / 2
        val halfHeight: Float = scaledHeight * enrichment.height / 2
        // The rect is centred on the enrichment's centre and sized by its width and height
        // fractions.
        return RectF(left - halfWidth, top - halfHeight, left + halfWidth, top + halfHeight)
    }

    fun findTappedEnrichment(e: MotionEvent?, ivSize: RectF?, bounds: RectF?, 
        enrichments: List<Enrichment>?, allowedTypes: List<EnrichmentType>): IOverlay? {

        var selectedEnrichment: Enrichment? = null

        // Any missing input or an empty list yields null.
        if (enrichments != null && enrichments.isNotEmpty() && bounds != null
            && e != null && ivSize != null) {

            for (enrichment: Enrichment in enrichments) {
                if (enrichment.type in allowedTypes) {
                    val rect: RectF = this.mapOverlayRect(ivSize, bounds, enrichment)
                    if (rect.contains(e.x, e.y)) {
                        // A hit on a PIN_EXTERNAL_LINK or PIN_CROP returns at once, so the first
                        // such pin in list order wins.
                        if (enrichment.type == EnrichmentType.PIN_EXTERNAL_LINK && allowedTypes.contains(EnrichmentType.PIN_EXTERNAL_LINK)) {
                            return enrichment
                        } else if (enrichment.type == EnrichmentType.PIN_CROP && allowedTypes.contains(EnrichmentType.PIN_CROP)) {
                            return enrichment
                        } else {
                            // Other allowed hits are only remembered, so a later hit replaces an
                            // earlier one and any pin hit still overrides them.
                            selectedEnrichment = enrichment
                        }
                    }
                }
            }
        }

        return selectedEnrichment
    }
}
