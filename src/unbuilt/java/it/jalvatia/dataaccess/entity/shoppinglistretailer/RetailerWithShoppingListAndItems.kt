package it.jalvatia.dataaccess.entity.shoppinglistretailer

import androidx.room.Embedded
import androidx.room.Relation
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListWithItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

/**
 * Loads a retailer row plus every ShoppingListItem row whose retailer_id equals this retailer's,
 * each read as ShoppingListWithItem.
 */
data class RetailerWithShoppingListAndItems(
    @Embedded
    val shoppingListRetailer: ShoppingListRetailer,
    @Relation(entity = ShoppingListItem::class, parentColumn = "retailer_id", entityColumn = "retailer_id")
    val shoppingListsWithItem: List<ShoppingListWithItem>
)
