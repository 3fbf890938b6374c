package it.jalvatia.dataaccess.entity.shoppinglistretailer

import androidx.room.Embedded
import androidx.room.Relation
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListWithItem

/**
 * Loads a retailer row plus every ShoppingList row whose shopping_list_retailer_id is this
 * retailer's id, each read with its items as ShoppingListWithItem.
 */
data class RetailerWithShoppingListAndItems(
    @Embedded
    val shoppingListRetailer: ShoppingListRetailer,
    @Relation(entity = ShoppingList::class, parentColumn = "id", entityColumn = "shopping_list_retailer_id")
    val shoppingListsWithItem: List<ShoppingListWithItem>
)
