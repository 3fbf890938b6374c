/*
 * Decides how many grid columns each item occupies by asking a position-to-SpanSize callback and
 * mapping each kind to a column count. Value spans are capped at the column count and full spans
 * take a whole row. For the trailing-fill kind it replays every earlier item to find the column
 * where this item starts. It then fills the rest of that row, or takes a whole new row if fewer
 * than its minimum columns are left. That replay queries the callback again for each earlier item,
 * so its cost grows with position.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import androidx.recyclerview.widget.GridLayoutManager
import it.jalvatia.android.ui.mainscreen.highlight.SpanSize

class HighlightSpanSizeLookup(private var spanCount: Int, private val highlightProvider: (position: Int) -> SpanSize) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Uncapped width used to advance the replayed offset; FullSpan and NoMoreItemsAfterMe both
     * count as a whole row.
     */
    private fun getBaseSpan(position: Int): Int {
        return when (val spanSize = highlightProvider.invoke(position)) {
            is SpanSize.ValueSpanSize -> spanSize.columnsCount
            is SpanSize.FullSpan -> spanCount
            is SpanSize.NoMoreItemsAfterMe -> spanCount
        }
    }

    /**
     * Width used only to test whether an item fits in the current row; NoMoreItemsAfterMe counts
     * just its minimum.
     */
    private fun getClampedSpan(position: Int): Int {
        return when (val spanSize = highlightProvider.invoke(position)) {
            is SpanSize.ValueSpanSize -> spanSize.columnsCount.coerceAtMost(spanCount)
            is SpanSize.FullSpan -> spanCount
            is SpanSize.NoMoreItemsAfterMe -> spanSize.minColumnsCount
        }
    }

    private fun getColumnOffsetOf(position: Int): Int {
        var columnOffset = 0
        for (i in 0 until position) {
            val clampedCount = getClampedSpan(i)
            val baseCount = getBaseSpan(i)
            // If the item does not fit, skip to the next row start and add its width. Example:
            // spanCount 3, offset 2, value span 2: 2+2>3, so add 3-2+2=3, giving offset 5 and
            // column 2. Otherwise add the width, capped at the columns left.
            columnOffset += if (columnOffset % spanCount + clampedCount > spanCount) {
                spanCount - columnOffset % spanCount + baseCount
            } else {
                val mColumnRemaining = spanCount - columnOffset % spanCount
                baseCount.coerceAtMost(mColumnRemaining)
            }
        }
        return columnOffset
    }


    override fun getSpanSize(position: Int): Int {
        return when (val spanSize = highlightProvider.invoke(position)) {
            is SpanSize.ValueSpanSize -> spanSize.columnsCount.coerceAtMost(spanCount)
            is SpanSize.FullSpan -> spanCount
            is SpanSize.NoMoreItemsAfterMe -> {
                val minColumnsCount = spanSize.minColumnsCount
                val columnOffset = getColumnOffsetOf(position)
                val currentSpanIndex = columnOffset % spanCount

                val columnRemaining = spanCount - currentSpanIndex
                // Example with spanCount 4: start column 1 and minimum 2 gives 2+1<=4, so the item
                // takes the 3 remaining columns. Start column 3 gives 2+3>4, so it takes a full
                // row.
                if (minColumnsCount + currentSpanIndex <= spanCount) {
                    columnRemaining
                } else {
                    spanCount
                }
            }
        }
    }
}
