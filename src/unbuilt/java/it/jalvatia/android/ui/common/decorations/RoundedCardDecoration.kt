/*
 * Spaces card-like view types with the inherited gridMargin and paints a rounded background behind
 * native ad items. getItemOffsets maps each adapter view type to one of four margin rules. The
 * inset flag, chosen at construction, switches types 32, 15 and 13 from uniform margins to their
 * own horizontal insets. onDraw selects children by view holder class rather than by view type,
 * and fills a rounded rectangle around every visible NativeAdViewHolder child, reusing one RectF
 * for all of them.
 */
package it.jalvatia.android.ui.common.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.NativeAdViewHolder
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class RoundedCardDecoration(context: Context, private val inset: Boolean = false): MarginItemDecoration(context.resources) {
    /**
     * Extra spacing in pixels added on every side of type-16 items, on top of gridMargin.
     */
    private val nativeAdMargin = resources.getDimensionPixelSize(R.dimen.native_ad_additional_margin)
    private val cornerRadius = resources.getDimension(R.dimen.grid_card_corner_radius)
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_medium_light_t1_a100)
    }

    /**
     * computeCardBounds refills this rectangle for each drawn child instead of creating a new one.
     */
    private val cardBounds = RectF()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val adapter = parent.adapter ?: return
            val position = parent.adapterPositionOf(view) ?: return
            val item = adapter.getItemViewType(position)

            when (item) {
                18,
                22,
                24,
                28,
                34 ->
                    applyUniformMargin(outRect)
                32 ->
                    applyGibMargin(outRect)
                15 -> applyGibMargin(outRect)
                16 -> applyNativeAdMargin(outRect)
                13 ->
                    applyCarouselCardMargin(outRect)
            }
        } catch (e: Exception) { }
    }

    private fun applyUniformMargin(outRect: Rect) {
        outRect.left = gridMargin
        outRect.top = gridMargin
        outRect.right = gridMargin
        outRect.bottom = gridMargin
    }

    private fun applyGibMargin(outRect: Rect) {
        // Without inset, this behaves like applyUniformMargin. With inset, the item gets only
        // horizontal space, read from resources on each call, and no vertical gap.
        if (!inset) {
            applyUniformMargin(outRect)
            return
        }

        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.flyer_gib_margin_horizontal)
        outRect.left = horizontalMargin
        outRect.top = 0
        outRect.right = horizontalMargin
        outRect.bottom = 0
    }

    private fun applyCarouselCardMargin(outRect: Rect) {
        if (!inset) {
            applyUniformMargin(outRect)
            return
        }

        // With inset, a carousel card keeps gridMargin above and below and swaps only its sides
        // for the carousel card margin.
        val carouselCardMargin = resources.getDimension(R.dimen.carousel_flyer_card_margin).toInt()
        outRect.left = carouselCardMargin
        outRect.top = gridMargin
        outRect.right = carouselCardMargin
        outRect.bottom = gridMargin
    }

    private fun applyNativeAdMargin(outRect: Rect) {
        // Each side gets gridMargin plus nativeAdMargin, for example 8 + 4 = 12 pixels.
        outRect.left = gridMargin + nativeAdMargin
        outRect.top = gridMargin + nativeAdMargin
        outRect.right = gridMargin + nativeAdMargin
        outRect.bottom = gridMargin + nativeAdMargin
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        try {
            parent.children.forEach { child ->
                val holder = parent.getChildViewHolder(child)
                when {
                    holder is NativeAdViewHolder -> {
                        computeCardBounds(cardBounds, child)
                        canvas.drawRoundRect(cardBounds, cornerRadius, cornerRadius, cardPaint)
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * The card extends gridMargin past each child edge. With the 8 + 4 offsets above, it covers 8
     * of the 12 pixels and leaves the outer nativeAdMargin, 4 pixels, unpainted.
     */
    private fun computeCardBounds(bounds: RectF, child: View) {
        bounds.left = (child.left - gridMargin).toFloat()
        bounds.top = (child.top - gridMargin).toFloat()
        bounds.right = (child.right + gridMargin).toFloat()
        bounds.bottom = (child.bottom + gridMargin).toFloat()
    }

}
