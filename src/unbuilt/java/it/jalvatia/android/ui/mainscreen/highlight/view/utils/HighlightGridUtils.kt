package it.jalvatia.android.ui.mainscreen.highlight.view.utils

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import it.jalvatia.android.ui.common.decorations.BannerDividerDecoration
import it.jalvatia.android.ui.common.decorations.CarouselPaddingDecoration
import it.jalvatia.android.ui.common.decorations.CarouselProductsDecoration
import it.jalvatia.android.ui.common.decorations.DividerDecoration
import it.jalvatia.android.ui.common.decorations.DividerLineDecoration
import it.jalvatia.android.ui.common.decorations.FullWidthDividerDecoration
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.common.layouts.DCRecyclerView
import it.jalvatia.android.ui.mainscreen.adapter.HighlightSpanSizeLookup
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.computeColumnCount
import it.jalvatia.android.ui.mainscreen.adapter.createGridLayoutManager

/**
 * Create a GridLayoutManager custom used by the highlightAdapter
 *
 * @param context - App context
 * @param adapter - the adapter providing the highlight items
 */
fun createGridLayoutManager(
    context: Context,
    adapter: MainScreenAdapter
): GridLayoutManager = createGridLayoutManager(context).apply {
    A2(true)
    // Spans are sized against the column count read from the current resources. The lambda reads
    // the adapter each time a span is looked up, so it always sees the adapter's current items.
    spanSizeLookup = HighlightSpanSizeLookup(
        computeColumnCount(context.resources)
    ) { pos ->
        getHighlightItem(adapter, pos)
    }
}

/**
 * Highlight item of the adapter at the given position
 */
private fun getHighlightItem(adapter: MainScreenAdapter, pos: Int) =
    adapter.getHighlightForViewType(pos)

/**
 * Config the recyclerView of the highlight adapter
 *
 * @param recyclerView - the recyclerView used
 * @param layoutManager - the layout Manager used
 * @param adapter - the adapter of the item
 * @param context - the context currently from which we start
 */
fun setupRecyclerView(
    recyclerView: DCRecyclerView,
    layoutManager: GridLayoutManager,
    adapter: MainScreenAdapter,
    context: Context
) {
    recyclerView.apply {
        // This tells RecyclerView that item changes never resize the view itself, so it can skip
        // re-measuring itself when items change.
        setHasFixedSize(true)
        this.layoutManager = layoutManager
        setAdapter(adapter)
        // The order of this list is the order in which the decorations are handed to the view.
        // CarouselPaddingDecoration is the only one that also receives the RecyclerView.
        setDecorations(
            RoundedCardDecoration(context),
            CarouselProductsDecoration(context),
            FullWidthDividerDecoration(context),
            DividerLineDecoration(context),
            FullWidthDividerDecoration(context),
            BannerDividerDecoration(context),
            DividerDecoration(context),
            CarouselPaddingDecoration(context, recyclerView)
        )
    }
}
