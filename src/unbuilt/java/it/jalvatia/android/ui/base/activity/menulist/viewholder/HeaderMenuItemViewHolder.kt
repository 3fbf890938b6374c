/*
 * Row holder for section headers that shows only the item's text; a null listener leaves any
 * existing click handler in place.
 */
package it.jalvatia.android.ui.base.activity.menulist.viewholder

import android.view.View
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.databinding.ItemHeaderBinding

class HeaderMenuItemViewHolder(binding: ItemHeaderBinding) : MenuItemViewHolder(binding.root) {

    private val titleView by lazy { binding.headerText }

    override fun bind(item: MenuItem) {
        titleView.text = item.text
    }

    override fun setClickListener(listener: View.OnClickListener?) {
        listener ?: return
        itemView.setOnClickListener(listener)
    }
}
