/*
 * Bundles an optional shopping list item and its list with a retailer id, for building push
 * intents.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

data class ShoppingListItemForPush(
    val shoppingListItem: ShoppingListItem?,
    val shoppingList: ShoppingList?,
    val retailerId: Int
)
