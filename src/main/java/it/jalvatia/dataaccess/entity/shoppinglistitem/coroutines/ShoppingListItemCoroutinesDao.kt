/*
 * Coroutine-facing contract for shopping list items. Reads come as Flow streams or one-shot
 * suspend Booleans. Most writes report their outcome as Result<Unit>, so callers inspect the
 * returned value for success or failure.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer

import kotlinx.coroutines.flow.Flow

interface ShoppingListItemCoroutinesDao {

    suspend fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Boolean

    fun checkIfItemExistByFlyerGibIdFlow(flyerGibId: String, flyerId: Int, countryCode: String): Flow<Boolean>

    fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>

    fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>

    suspend fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Result<Unit>

    suspend fun updateItemChecker(itemId: Long, isChecked: Boolean): Result<Unit>

    suspend fun removeItemById(itemId: Long): Result<Unit>

    suspend fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Result<Unit>

    suspend fun updateShoppingListItem(listOfShoppingListItem: List<ShoppingListItem>): Result<Unit>

    /**
     * Takes the retailer and list together with the item, and returns a Long instead of a Result.
     */
    suspend fun addItem(retailer: ShoppingListRetailer, shoppingList: ShoppingList, item: ShoppingListItem): Long

    /**
     * Takes parallel lists of retailers, lists and items, and reports one Result for the whole
     * batch.
     */
    suspend fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Result<Unit>

    suspend fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?): Result<Unit>

    suspend fun updateItemQuantity(itemId: Long, quantity: Int): Result<Unit>

    fun getShoppingListItemCount(countryCode: String, now: Long): Flow<Int>

    fun getTotalItemsByFlyerID(flyerId: Int, countryCode: String): Flow<Int>

}
