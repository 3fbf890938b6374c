/*
 * Draws a horizontal divider under each visible child of the RecyclerView, inset by
 * horizontalMargin from both parent edges. The paint is anti-aliased and takes its colour and
 * stroke width from resources once, at construction.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import it.evsaria.android.R

class ListStoresDividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val horizontalMargin: Int = context.resources.getDimensionPixelSize(R.dimen.retailer_details_list_stores_horizonatal_margin)

    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider_color)
        strokeWidth = context.resources.getDimension(R.dimen.divider_height)
    }

    override fun i(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.g(c, parent, state)
        try {
            // Every attached child, including the last one, gets a line.
            for (view in parent.children)
                drawDivider(c, view, parent)
        } catch (ex: Exception) {
            // ignore exception
        }
    }

    private fun drawDivider(c: Canvas, view: View, parent: RecyclerView) {
        // Uses the child's bottom edge as laid out, so any translation applied to the view is not
        // reflected.
        val y = view.bottom.toFloat()
        c.drawLine(
            0f + horizontalMargin,
            y,
            parent.width.toFloat() - horizontalMargin,
            y,
            dividerPaint
        )
    }
}
