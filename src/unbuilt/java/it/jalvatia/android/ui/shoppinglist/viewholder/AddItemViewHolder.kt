/*
 * Row view holder that turns a tap anywhere on its root view into an add request.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ShoppingListAddProductItemBinding
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem

class AddItemViewHolder(private val binding: ShoppingListAddProductItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: ShoppingListListener) {
        // Each bind replaces the previous click listener; the item handed to onAddClick is a new
        // generic item with an empty description.
        binding.root.setOnClickListener {
            listener.onAddClick(
                ShoppingListGenericItem(description = "")
            )
        }
    }
}
