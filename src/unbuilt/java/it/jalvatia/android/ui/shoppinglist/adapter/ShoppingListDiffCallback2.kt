/*
 * Tells DiffUtil how two snapshots of shopping list rows differ: rows are matched only by their
 * item type, and for matched rows the contents are compared on fields chosen per type after
 * casting to the model class behind that type. Types with no dedicated branch always count as
 * unchanged, so DiffUtil never asks to rebind them.
 */
package it.jalvatia.android.ui.shoppinglist.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.shoppinglist.model.FlyerHeaderItem
import it.jalvatia.android.ui.shoppinglist.model.FlyerSavingsItem
import it.jalvatia.android.ui.shoppinglist.model.GenericProductItem
import it.jalvatia.android.ui.shoppinglist.model.HeaderItem
import it.jalvatia.android.ui.shoppinglist.model.HorizontalSection
import it.jalvatia.android.ui.shoppinglist.model.ProductListItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListHeaderModel
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListTotalPrices

class ShoppingListDiffCallback2(
    private val oldItems: List<ShoppingListItem>,
    private val newItems: List<ShoppingListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Identity ignores flyer ids and names, so two product lists of different flyers at
        // matched positions are seen as one item with changed contents rather than a removal plus
        // an insertion.
        return oldItem.getItemType() == newItem.getItemType()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull yields null for an out-of-range index; if both sides are null their types
        // compare equal and the when below falls through to else, returning true.
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)

        // Guarantees both rows share a type, which the casts in the branches below depend on.
        if (oldItem?.getItemType() != newItem?.getItemType()) return false

        return when (oldItem?.getItemType()) {
            ShoppingListItemType.FLYER_HEADER -> (oldItem as ShoppingListHeaderModel).getFlyerId() == (newItem as ShoppingListHeaderModel).getFlyerId() && oldItem.getFlyerPages() == newItem.getFlyerPages()
            ShoppingListItemType.PRODUCT_LIST -> (oldItem as ProductListItem).getFlyerId() == (newItem as ProductListItem).getFlyerId() && oldItem.getProductList() == newItem.getProductList()
            ShoppingListItemType.GENERIC_PRODUCT -> (oldItem as GenericProductItem).getName() == (newItem as GenericProductItem).getName()
            ShoppingListItemType.TOTAL_FLYER_SAVINGS -> (oldItem as FlyerSavingsItem).getSavings() == (newItem as FlyerSavingsItem).getSavings() && oldItem.getFlyerId() == newItem.getFlyerId()
            // Safe casts here make a row that is not ShoppingListTotalPrices compare as changed
            // (false) instead of throwing.
            ShoppingListItemType.TOTAL_PRICES_AND_SWITCH -> (oldItem as? ShoppingListTotalPrices)?.let { old ->
                (newItem as? ShoppingListTotalPrices)?.let {
                    old.getSavings() == it.getSavings() &&
                            old.getPrice() == it.getPrice()
                }
            } ?: false
            ShoppingListItemType.RETAILERS_FILTER -> (oldItem as HorizontalSection).getItems() == (newItem as HorizontalSection).getItems()
            // Only the attributions property is compared, so other FlyerHeaderItem fields never
            // trigger a rebind.
            ShoppingListItemType.DOMINATION -> (oldItem as? FlyerHeaderItem)?.attributions == (newItem as FlyerHeaderItem).attributions
            ShoppingListItemType.HEADER -> (oldItem as HeaderItem).getName() == (newItem as HeaderItem).getName()
            else -> true
        }
    }
}
