package it.jalvatia.dataaccess.entity.shoppinglist

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

/**
 * Pairs one shopping list with its items, kept in the order given.
 */
data class ShoppingListWithItem(
    val shoppingList: ShoppingList,
    val shoppingListItems: List<ShoppingListItem>
)
