/*
 * Base adapter for a single list whose items can each need a different holder. Subclasses supply
 * the view type for each position and create the holders. This class handles the invalid-item
 * type, full-span layout for category holders, and attach/detach callbacks. The layout manager is
 * captured when the adapter is attached to a RecyclerView and later decides which span params are
 * used. Holders implementing AttachAware are told when their views enter or leave the window.
 */
package it.jalvatia.android.ui.common.adapters.recycler.composedbased

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.databinding.GridInvalidBinding
import it.jalvatia.android.ui.common.adapters.recycler.holders.BasicViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CategoryViewHolder

/**
 * This class is basically designed to help in creation of an adapter that has a single
 * stream of items, where each of them can have different viewholder type
 */
abstract class ComposedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * interface to notify a listener when an user clicks on an item
     */
    interface ComposedItemListener {
        fun onClick(item: IGenericResource)
        fun onLongClick(item: IGenericResource)
    }

    protected abstract fun getItemType(position: Int): Int
    protected abstract fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Returns the position unchanged; getItemViewType passes every position through it before
     * asking the subclass for the type.
     */
    fun mapPosition(position: Int) = position

    companion object {
        const val FULL_SPAN_SIZE = 8
    }

    override fun getItemViewType(position: Int) = getItemType(mapPosition(position))

    /**
     * View type -1 gets a holder around the inflated GridInvalidBinding layout without reaching
     * the subclass; every other type goes to createItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -1) {
            // -1 is the view type of an invalid item
            val gridInvalidBinding = GridInvalidBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BasicViewHolder(gridInvalidBinding.root)
        } else {
            createItemHolder(parent, viewType)
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AttachAware) holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is AttachAware) holder.onDetached()
    }

    /**
     * A GridLayoutManager gets grid params; any other manager, including null before attachment,
     * gets staggered params marked full span. Both calls pass match = false, so the height is
     * WRAP_CONTENT.
     */
    private fun applyFullSpan(holder: RecyclerView.ViewHolder?) {
        if (layoutManager is GridLayoutManager) {
            applyGridFullSpan(holder, false)
        } else {
            applyStaggeredFullSpan(holder, false)
        }
    }

    /**
     * Replaces the item's layout params with full width. With match = true the height is also
     * MATCH_PARENT, and with false it is WRAP_CONTENT. A null holder is ignored.
     */
    fun applyGridFullSpan(holder: RecyclerView.ViewHolder?, match: Boolean) {
        holder?.itemView?.layoutParams =
            GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (match) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun applyStaggeredFullSpan(holder: RecyclerView.ViewHolder?, match: Boolean) {
        holder?.itemView?.layoutParams =
            StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (match) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isFullSpan = true
            }
    }

    /**
     * Only the CategoryViewHolder type imported here gets its layout adjusted; subclasses that
     * override this must call super to keep that behaviour.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            applyFullSpan(holder)
        }
    }
}
