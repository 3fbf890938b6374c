/*
 * RecyclerView adapter that maps each MenuItem to one of two row layouts and forwards row clicks
 * to one registered listener. getItemViewType returns the layout resource id itself, and
 * onCreateViewHolder inflates that id and picks the holder from it. A HeaderMenuItem gets the
 * header layout, and every other item gets the info layout with an ActionMenuItemViewHolder. A
 * null item list is treated as empty.
 */
package it.jalvatia.android.ui.base.activity.menulist.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.HeaderMenuItem
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.databinding.ItemHeaderBinding
import it.jalvatia.android.databinding.ItemInfoBinding
import it.jalvatia.android.ui.base.activity.menulist.viewholder.ActionMenuItemViewHolder
import it.jalvatia.android.ui.base.activity.menulist.viewholder.HeaderMenuItemViewHolder
import it.jalvatia.android.ui.base.activity.menulist.viewholder.MenuItemViewHolder
import it.evsaria.android.R

class MenuListAdapter(
    private val activity: Activity,
    private val items: List<MenuItem>?
) : RecyclerView.Adapter<MenuItemViewHolder>() {
    private var clickListener: MenuItemClickListener? = null

    override fun onBindViewHolder(viewHolder: MenuItemViewHolder, position: Int) {
        val item = getItem(position) ?: return
        viewHolder.bind(item)
        // A fresh lambda per bind captures this position's item, so a recycled holder reports the
        // item it currently shows.
        viewHolder.setClickListener { _ -> onItemClick(item) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuItemViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(viewType, viewGroup, false)
        return when (viewType) {
            // Any view type other than item_info, including item_header, yields a header holder.
            R.layout.item_info -> ActionMenuItemViewHolder(activity, ItemInfoBinding.bind(view))
            else -> HeaderMenuItemViewHolder(ItemHeaderBinding.bind(view))
        }
    }

    fun setListener(clickListener: MenuItemClickListener?) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Ids equal positions, so they are unique but change whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is HeaderMenuItem -> R.layout.item_header
            else -> R.layout.item_info
        }
    }

    private fun getItem(position: Int): MenuItem? {
        // An index out of range throws IndexOutOfBoundsException; RecyclerView only passes
        // positions below getItemCount.
        return if (items == null) null else items[position]
    }

    private fun onItemClick(item: MenuItem) {
        clickListener?.onMenuItemClick(item)
    }

    interface MenuItemClickListener {
        fun onMenuItemClick(item: MenuItem)
    }
}
