/*
 * Declares the coroutine shopping list operations: writes report failure through Result instead of
 * throwing, and getAll streams one country's retailer-grouped lists.
 */
package it.jalvatia.dataaccess.entity.shoppinglist.coroutines

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import kotlinx.coroutines.flow.Flow

interface ShoppingListCoroutinesDao {

    suspend fun updateShoppingList(listShoppingList: List<ShoppingList>): Result<Unit>

    suspend fun removeShoppingList(shoppingListId: Long): Result<Unit>

    fun getAll(countryCode: String): Flow<List<RetailerWithShoppingListAndItems>>
}
