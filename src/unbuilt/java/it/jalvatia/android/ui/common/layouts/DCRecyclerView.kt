package it.jalvatia.android.ui.common.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * Custom [RecyclerView] that provides info about the scrolling state and tells whether its top is reached
 */
class DCRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Records decorations added through setDecorations so a later call can remove them.
     */
    private val decorations: MutableList<ItemDecoration> = ArrayList()

    private val scrollListener: OnScrollListener = DCRecyclerViewScrollListener(this)
    /**
     * Written only by the scroll listener, so it stays false until the first scroll callback.
     */
    var atTop = false
        internal set

    init {
        addOnScrollListener(scrollListener)
    }

    /**
     * Removes earlier decorations, then adds the new ones in argument order, which sets their draw
     * order.
     */
    fun setDecorations(vararg d: ItemDecoration) {
        decorations.forEach { removeItemDecoration(it) }
        d.forEach {
            decorations.add(it)
            addItemDecoration(it)
        }
    }
}
