/*
 * Hosts a nested horizontal list: the inner RecyclerView, its adapter and spacing decoration are
 * set up once when the holder is created, and each bind only swaps in the section's items.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.HorizontalListBinding
import it.jalvatia.android.ui.shoppinglist.adapter.RetailerFilterSpacingDecoration
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListSimpleAdapter
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.HorizontalSection

class HorizontalListViewHolder(
    binding: HorizontalListBinding,
    listener: ShoppingListListener,
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = ShoppingListSimpleAdapter(listener)

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@HorizontalListViewHolder.adapter
            // Adding the decoration here rather than in bind keeps it from being added again on
            // every rebind, which would stack the spacing.
            addItemDecoration(
                RetailerFilterSpacingDecoration(context = context)
            )
        }
    }

    fun bind(item: HorizontalSection) {
        adapter.setItems(item.items)
    }
}
