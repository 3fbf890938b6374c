/*
 * Adds spacing and divider lines to the product-details list, and acts only when the
 * RecyclerView's adapter is a ProductDetailsAdapter2. getItemOffsets decides, from each item's
 * view type, whether to reserve a bottom gap. onDraw then paints lines beneath the items for
 * headers, section titles and disclaimers, matching view types against layout ids. Margins and the
 * paint are read from resources once, at construction, and reused on every layout and draw pass.
 */
package it.jalvatia.android.ui.viewer.productdetails.view.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.mainscreen.adapter.getNextPosition
import it.jalvatia.android.ui.viewer.productdetails.adapter.ProductDetailsAdapter2
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

internal class ProductDetailsItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
  private val horizontalMargin =
    context.resources.getDimensionPixelSize(R.dimen.product_details_horizontal_margin)
  private val verticalMargin = context.resources.getDimensionPixelSize(R.dimen.product_details_margin)
  /**
   * The stroke width comes from the divider height dimension. drawLine centers the stroke on y, so
   * half of it lies above the item's top edge.
   */
  private val dividerPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = getColor(context, R.color.divider_color)
      strokeWidth = context.resources.getDimension(R.dimen.product_details_divider_height)
    }

  /**
   * Draws at the view's top edge, inset on each side by verticalMargin, whereas drawTopDivider
   * insets by the horizontal margin.
   */
  private fun drawBottomDivider(canvas: Canvas, view: View, parent: RecyclerView) {
    val y = view.top.toFloat()
    canvas.drawLine(
      0f + verticalMargin,
      y,
      parent.width.toFloat() - verticalMargin,
      y,
      dividerPaint
    )
  }

  private fun drawTopDivider(canvas: Canvas, view: View, parent: RecyclerView) {
    val y = view.top.toFloat()
    canvas.drawLine(
      0f + horizontalMargin,
      y,
      parent.width.toFloat() - horizontalMargin,
      y,
      dividerPaint
    )
  }

  private fun isNotTechnicalDataRow(itemType: Int) =
    itemType != R.layout.item_product_detail_technical_data_sheet_row

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // An item whose adapter position cannot be resolved gets no offset, and outRect stays as
    // passed in.
    val adapter = parent.adapter as? ProductDetailsAdapter2 ?: return
    parent.adapterPositionOf(view)?.let { currentPos ->
      val nextPtr = getNextPosition(adapter, currentPos)
      when (adapter.getItemViewType(currentPos)) {
        R.layout.item_product_detail_technical_data_sheet_row -> {
          when {
            isNotTechnicalDataRow(nextPtr) -> {
              outRect.bottom = verticalMargin
            }
          }
        }
      }
    }
  }

  /**
   * Lines land beneath the item views because onDraw runs before the children are drawn. Every
   * attached child is checked, and its view type is compared against layout ids.
   */
  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val adapter = parent.adapter as? ProductDetailsAdapter2 ?: return
    try {
      parent.children.forEach { view ->
        parent.adapterPositionOf(view)?.let { pos ->
          when (adapter.getItemViewType(pos)) {
            R.layout.item_product_detail_description_header,
            R.layout.item_product_detail_technical_data_sheet_header,
            -> drawTopDivider(canvas, view, parent)

            R.layout.item_product_detail_section_title,
            R.layout.item_product_detail_disclaimer,
            -> drawBottomDivider(canvas, view, parent)
          }
        }
      }
    } catch (e: Exception) {
      // Drawing errors are ignored
    }
  }
}
