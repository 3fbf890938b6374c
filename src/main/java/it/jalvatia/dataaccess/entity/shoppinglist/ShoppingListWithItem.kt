/*
 * Query result holding one shopping list and every ShoppingListItem whose shopping_list_id matches
 * the list's id.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import androidx.room.Embedded
import androidx.room.Relation
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

data class ShoppingListWithItem(
    @Embedded
    val shoppingList: ShoppingList,
    @Relation(parentColumn = "id", entityColumn = "shopping_list_id")
    val shoppingListItems: List<ShoppingListItem>
)
