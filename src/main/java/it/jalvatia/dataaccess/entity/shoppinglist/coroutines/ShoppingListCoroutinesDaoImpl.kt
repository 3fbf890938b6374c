/*
 * Adapts the Room DAOs to ShoppingListCoroutinesDao: shopping list writes go to
 * RoomShoppingListCoroutinesDao, while the lists joined with retailers and items are read from
 * RoomShoppingListRetailerCoroutinesDao.
 */
package it.jalvatia.dataaccess.entity.shoppinglist.coroutines

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.coroutines.RoomShoppingListRetailerCoroutinesDao
import kotlinx.coroutines.flow.Flow

internal class ShoppingListCoroutinesDaoImpl(
    private val roomShoppingListRetailerDao: RoomShoppingListRetailerCoroutinesDao,
    private val roomShoppingListDao: RoomShoppingListCoroutinesDao): ShoppingListCoroutinesDao {

    /**
     * runCatching turns any exception from the delete into Result.failure; an id with no row still
     * gives success.
     */
    override suspend fun removeShoppingList(shoppingListId: Long) = kotlin.runCatching {
        roomShoppingListDao.removeShoppingList(shoppingListId)
    }

    override suspend fun updateShoppingList(listShoppingList: List<ShoppingList>) = kotlin.runCatching {
        roomShoppingListDao.updateShoppingLists(listShoppingList)
    }

    /**
     * Not wrapped in Result, so query errors reach whoever collects the Flow.
     */
    override fun getAll(countryCode: String): Flow<List<RetailerWithShoppingListAndItems>> = roomShoppingListRetailerDao.getAllShoppingList(countryCode)
}
