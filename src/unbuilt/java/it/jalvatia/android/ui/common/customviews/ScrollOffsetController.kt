/*
 * Keeps a stack of items above a RecyclerView in step with its vertical scroll. Items sit one
 * after another, and scroll distance is absorbed by sliding items whose visibility flag is false
 * upward, one at a time. The scroll listener adds dy to scrollOffset, and distributeScroll then
 * repositions every item through place. setItems must run before start, because initItems sizes
 * the shared arrays and start launches flow collectors for the items it already holds.
 */
package it.jalvatia.android.ui.common.customviews

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.decorations.GridTopSpacingDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScrollOffsetController private constructor(private val recyclerView: RecyclerView, private val scope: CoroutineScope?) {
    private var totalSpan = 0
    private var scrollOffset = 0
    private val decoration: GridTopSpacingDecoration = GridTopSpacingDecoration()

    /**
     * These are parallel arrays indexed like items: sizes come from each item's offset() flow,
     * limits stay in [-size, 0] and say how far an item is pulled up, and offsets hold the
     * scrollOffset recorded when an item turned not visible.
     */
    private var sizes: IntArray = IntArray(0)
    private var limits: IntArray = IntArray(0)
    private var visible: BooleanArray = BooleanArray(0)
    private var offsets: IntArray = IntArray(0)
    private var items: Array<out ScrollSyncItem> = emptyArray()

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val previousOffset = scrollOffset
            // A candidate of zero or less is replaced by recyclerView.scrollY, so delta is
            // measured after updateScrollOffset and can differ from dy.
            val newOffsetCandidate = scrollOffset + dy
            updateScrollOffset(newOffsetCandidate)
            val delta = scrollOffset - previousOffset
            distributeScroll(delta)
        }
    }

    private var visibilityJob: Job? = null
    private var offsetJob: Job? = null

    companion object {
        fun create(recyclerView: RecyclerView, scope: CoroutineScope?) = ScrollOffsetController(recyclerView, scope)
    }

    /**
     * Spreads [delta] over the hidden items, one item per pass, and places every item at its new position.
     */
    private fun distributeScroll(delta: Int) {
        var remaining = delta
        do {
            var hasToContinue = false
            var start = 0
            for ((index, item) in items.withIndex()) {
                val size = sizes[index]
                val offset = offsets[index]
                var limit = limits[index]
                // freeSpace caps how far the item may come back down. Example: size 100, limit 0,
                // offset 0, scrollOffset 30, remaining 30 gives freeSpace 70, which caps the upper
                // bound at 0. limit minus remaining is -30, so the item is drawn 30px higher and
                // remaining drops to 0.
                val freeSpace = offset - scrollOffset + size
                val actualLimit = (limit - remaining).coerceIn(-size, freeSpace.coerceIn(-size, 0))
                // Only the first not-visible item whose limit changes takes scroll in a pass. The
                // do-while repeats until remaining is used up, or until a pass changes nothing.
                if (!hasToContinue && !visible[index] && actualLimit + start != limit + start) {
                    val travelled = limit - actualLimit
                    remaining -= travelled
                    limits[index] = actualLimit
                    limit = actualLimit
                    hasToContinue = true
                }
                val position = start + limit
                item.place(position, limit < -size)
                // Each item starts where the previous one ends, so pulling one item up also moves
                // every item below it.
                start = position + size
            }
        } while (hasToContinue && remaining != 0)
    }

    private fun initItems(items: Array<out ScrollSyncItem>) {
        val capacity = items.size
        sizes = IntArray(capacity)
        limits = IntArray(capacity)
        visible = BooleanArray(capacity)
        offsets = IntArray(capacity)
        this.items = items
    }

    private fun updateScrollOffset(newOffsetCandidate: Int) {
        val newOffset = if (newOffsetCandidate <= 0) recyclerView.scrollY else newOffsetCandidate
        items.indices.forEach {
            // This keeps the recorded offset of a not-visible item from ever exceeding the current
            // scrollOffset.
            if (!visible[it] && offsets[it] > newOffset) {
                offsets[it] = newOffset
            }
        }
        scrollOffset = newOffset
    }

    private fun updateTotalSpan() {
        totalSpan = sizes.sum()
        // Decorations are invalidated only when the span really changes, which avoids relayout on
        // every emission.
        if (decoration.topSpacing != totalSpan) {
            decoration.topSpacing = totalSpan
            recyclerView.invalidateItemDecorations()
        }
    }

    fun setItems(vararg items: ScrollSyncItem): ScrollOffsetController {
        initItems(items)
        updateTotalSpan()
        // A zero delta lays items out at their current limits without consuming any scroll.
        distributeScroll(0)
        return this
    }

    /**
     * With a null scope no flows are collected, so sizes stay 0 and every visible flag stays
     * false.
     */
    fun start() {
        recyclerView.addOnScrollListener(scrollListener)
        RecyclerViewSyncHelper.attach(recyclerView, decoration)
        items.forEachIndexed { index, item ->
            visibilityJob = scope?.launch {
                item.visibility().collect {
                    visible[index] = it
                    // Turning not visible records the current scrollOffset, which freeSpace is
                    // later measured from.
                    if (!it) {
                        offsets[index] = scrollOffset
                    }
                }
            }
            offsetJob = scope?.launch {
                item.offset().collect {
                    // Each emitted value is stored as the item's size, and then topSpacing and all
                    // positions are recomputed.
                    sizes[index] = it
                    updateTotalSpan()
                    distributeScroll(0)
                }
            }
        }
    }

    fun stop() {
        visibilityJob?.cancel()
        offsetJob?.cancel()
        recyclerView.removeItemDecoration(decoration)
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
