/*
 * Wraps a shopping list as a flyer-header row for the shopping-list adapter, which identifies it
 * through the FLYER_HEADER item type.
 */
package it.jalvatia.android.ui.shoppinglist.model

import it.jalvatia.android.ui.shoppinglist.adapter.ItemViewType
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListItemViewType
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList

data class ShoppingListFlyerHeader(
    val shoppingList: ShoppingList,
    var needRefreshStore : Boolean = false,
) : ShoppingListItemViewType {
    override fun getItemType() : ItemViewType = ItemViewType.FLYER_HEADER
}
