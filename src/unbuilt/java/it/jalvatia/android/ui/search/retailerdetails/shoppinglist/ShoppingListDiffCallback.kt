/*
 * Tells DiffUtil how two shopping lists differ. Entries count as the same item when their types
 * match. Contents are then compared per type: the payload for simple items, counter and count for
 * counter items, and buttons always match. For example, old [ITEM a, BUTTON] and new [ITEM b,
 * BUTTON] leave the button unchanged and report the item as changed.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import androidx.recyclerview.widget.DiffUtil

import it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListViewModel.ShoppingListItem
import it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListViewModel.ShoppingListItemType

class ShoppingListDiffCallback(
    private val oldItems: List<ShoppingListItem>,
    private val newItems: List<ShoppingListItem>
) : DiffUtil.Callback() {

    private fun isContentSame(oldItem: ShoppingListItem?, newItem: ShoppingListItem?): Boolean {
        // A type mismatch returns before the casts below, so each cast only runs when both items
        // have the same type.
        if (oldItem?.type != newItem?.type){
            return false
        }

        // Two nulls have equal types, so they reach here and fall to else, which returns false.
        return when(oldItem?.type) {
            ShoppingListItemType.ITEM -> {
                // This assumes every ITEM entry is a SimpleItem; any other subclass with this type
                // throws ClassCastException.
                val oldSimpleItem = oldItem as ShoppingListItem.SimpleItem
                val newSimpleItem = newItem as ShoppingListItem.SimpleItem
                oldSimpleItem.payload == newSimpleItem.payload
            }
            ShoppingListItemType.ITEM_WITH_COUNTER -> {
                val oldItemWithCounter = oldItem as ShoppingListItem.ItemWithCounter
                val newItemWithCounter = newItem as ShoppingListItem.ItemWithCounter
                oldItemWithCounter.counter == newItemWithCounter.counter &&
                        oldItemWithCounter.count == newItemWithCounter.count
            }
            ShoppingListItemType.BUTTON -> true
            else -> false
        }
    }

    /**
     * Identity is the type alone, so two ITEM entries with different payloads are one item whose
     * contents changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].type == newItems[newItemPosition].type

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    /**
     * A position outside either list gives null, which is reported as changed contents.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = isContentSame(oldItems.getOrNull(oldItemPosition), newItems.getOrNull(newItemPosition))
}
