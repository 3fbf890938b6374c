/*
 * Shows a drawer menu in a RecyclerView, with one row per DrawerItem. getItemViewType turns each
 * item's DrawerItemType into its integer value, onCreateViewHolder maps that integer back to a
 * layout and holder, and onBindViewHolder fills the holder from the item at that position. The
 * adapter keeps its own mutable list of items: setItems replaces the whole list and
 * updateInlineItem patches one entry, and each is followed by the matching notify call. Taps on
 * inline rows reach the click listener as the item's id, while leave-review rows are wired to the
 * review handler passed in.
 */
package it.jalvatia.android.ui.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.databinding.LeaveReviewBannerBinding
import it.jalvatia.android.ui.drawer.DrawerMenu.OnItemClickListener
import it.jalvatia.android.ui.drawer.ui.AppInfoViewHolder
import it.jalvatia.android.ui.drawer.ui.MenuAppInfoViewModel
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.LeaveReviewViewHolder
import it.evsaria.android.R

internal class DrawerMenuAdapter(
    items: List<DrawerItem>,
    private val reviewHandler: LeaveReviewListener,
    private val appInfoViewModel: MenuAppInfoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Internal item view holder.
     * A list item composed of an icon, a text and a badge view.
     */
    internal inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The child views are looked up once when the holder is created, so binding only sets
         * their content.
         */
        val iconView: ImageView = view.findViewById(R.id.drawer_item_icon)
        val titleView: TextView = view.findViewById(R.id.drawer_item_text)
        val badgeView: TextView = view.findViewById(R.id.drawer_item_badge)
    }

    /**
     * toMutableList copies the constructor list, so later changes to the caller's list do not
     * reach the adapter; snapshot returns that copy itself.
     */
    private val items = items.toMutableList().snapshot()
    /**
     * Stays null until setClickListener is called, and taps on inline rows before then are
     * ignored.
     */
    private var clickListener: OnItemClickListener? = null

    /**
     * Returns the index of the first inline item with this id, or -1 if none matches; with
     * duplicate ids only the first is found.
     */
    private fun findInlinePosition(identifier: Int): Int =
        items.indexOfFirst { it.type == DrawerItemType.INLINE_ITEM && (it as? InlineMenuItem)?.id == identifier }

    /**
     * Forwards only the item's id, and does nothing when no listener is set.
     */
    private fun handleInlineItemClick(item: InlineMenuItem, view: View) {
        clickListener?.onItemClick(item.id)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull gives null for an out-of-range position; the inline branch then returns
        // without binding, and the other branches ignore the item.
        val item = items.getOrNull(position)
        when (holder) {
            is LeaveReviewViewHolder -> {
                holder.bindListener(reviewHandler)
            }

            is ItemViewHolder -> {
                // A non-inline item at an inline-typed position leaves the row unbound.
                val inlineItem = (item as? InlineMenuItem) ?: return
                // The click listener is set again on each bind, so a recycled row reports the item
                // it now shows.
                holder.itemView.setOnClickListener { view ->
                    handleInlineItemClick(inlineItem, view)
                }
                holder.titleView.text = inlineItem.title
                holder.iconView.setImageResource(inlineItem.iconRes)
                holder.badgeView.text = inlineItem.badge
                // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
                holder.badgeView.visibility = if (inlineItem.badgeVisible) View.VISIBLE else View.GONE
            }

            is MenuAppInfoViewHolder -> {}

            is AppInfoViewHolder -> {}

            else -> throw Throwable("unsupported view type ${DrawerMenuAdapter::class.java.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch matches a value returned by getItemViewType, and any other integer throws.
        return when (viewType) {
            DrawerItemType.LEAVE_REVIEW.value -> {
                val binding = LeaveReviewBannerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LeaveReviewViewHolder(binding)
            }

            DrawerItemType.INLINE_ITEM.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawer_menu_item, parent, false)
                ItemViewHolder(view)
            }

            DrawerItemType.APP_USER_INFO.value -> {
                val binding = AppInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MenuAppInfoViewHolder(binding, appInfoViewModel)
            }

            // Uses the same layout binding as APP_USER_INFO, but a different holder that gets no
            // view model.
            DrawerItemType.PROGRAMMATIC.value -> {
                val binding = AppInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AppInfoViewHolder(binding)
            }

            else -> throw Throwable("unsupported view type ${DrawerMenuAdapter::class.java.simpleName}")
        }
    }

    /**
     * Only MenuAppInfoViewHolder rows whose root is a ComposeView have their composition disposed
     * when they are recycled; other holders are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MenuAppInfoViewHolder) {
            (holder.itemView as? ComposeView)?.disposeComposition()
        }
    }

    /**
     * Set the listener that will handle item click.
     */
    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Replaces the inline item that has the same id, keeps its position and refreshes only that
     * row; null, non-inline or unknown-id items are ignored. Example: with items [review, inline
     * 5, inline 7], updating id 7 swaps index 2 and calls notifyItemChanged(2).
     */
    fun updateInlineItem(menuItem: DrawerItem?) {
        if (menuItem?.type == DrawerItemType.INLINE_ITEM) {
            val inlineItem = menuItem as? InlineMenuItem ?: return
            val position = findInlinePosition(inlineItem.id)
            if (position != -1) {
                items.removeAt(position)
                items.add(position, menuItem)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, then redraws every
     * row because no per-item difference is computed.
     */
    fun setItems(items: List<DrawerItem>) {
        this.items.clear()
        this.items.addAll(items.toMutableList().snapshot())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Throws if the position is outside the list, unlike the getOrNull lookup in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.value
}
