/*
 * Declares the reads and writes on stored shopping list items as RxJava types. Reads are
 * Flowables, and the plain writes are Completables that carry only success or failure. Adding an
 * item is a Single holding the new row id. Items are found either by flyer id and country code
 * together, or by a flyer gib id within one flyer and country.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer

/**
 * RxJava form of the shopping list item store, for the Rx repository (ShoppingListRepositoryImpl).
 */
interface ShoppingListItemDao {

    fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Flowable<Boolean>

    fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>>

    fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>>

    fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flowable<Int>

    fun removeItemById(itemId: Long): Completable

    fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Completable

    fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Completable

    /**
     * Retailers, lists and items are passed together; ShoppingListItemDaoImpl hands them on as one
     * call, and the coroutine DAO writes them in a single transaction.
     */
    fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Completable

    fun updateItemQuantity(itemId: Long, quantity: Int): Completable

    fun updateItemChecker(itemId: Long, isChecked: Boolean): Completable

    /**
     * Stores the retailer and the list first if they are new, then the item under that list, and
     * emits the item's row id.
     */
    fun addItem(retailer: ShoppingListRetailer, shoppingList: ShoppingList, item: ShoppingListItem): Single<Long>

    fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?): Completable
}
