package it.jalvatia.android.ui.shoppinglist.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import java.util.Date

/**
 * RxJava contract for the shopping list store. Writes return Completable, or Single<Long> for
 * inserts. One-shot reads return Single. Reads the caller observes return Flowable.
 * ShoppingListRepositoryCoroutines mirrors the same operations with suspend functions and Flow.
 * Keep the two in step when an operation is added or changed. Most item and retailer queries take
 * a countryCode and are scoped to that country. Removals and updates by numeric ID take no
 * countryCode and are not scoped. The generic-item methods take neither an ID of a retailer nor a
 * countryCode, so they act on the whole generic list. removeItemByFlyerGibId and
 * checkIfItemExistByFlyerGibId identify an item by the flyerGibId, flyerId and countryCode triple,
 * not by the row ID. updateScreenshotItem declares its null defaults here. Kotlin does not let
 * overrides redeclare default values, so implementations inherit them, and callers may leave out
 * name or discountedPrice.
 */
interface ShoppingListRepository {

    /**
     * Remove an item from a retailer
     *
     * @param itemId of the shopping list item
     */
    fun removeItemById(itemId: Long): Completable

    /**
     * Remove items given a list of IDs
     *
     * @param listOfItemIds
     */
    fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Completable


    /**
     * Remove item from shopping list
     *
     * @param flyerGibId id of the item
     * @param flyerId of the flyer
     * @param countryCode country code of the localization
     */
    fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Completable


    /**
     * Remove a retailer from
     * shopping list
     *
     * @param id of the retailer
     */
    fun removeRetailer(id: Long): Completable


    /**
     * Remove shopping list from
     * shopping list retailer's list
     *
     * @param shoppingListId
     */
    fun removeShoppingList(shoppingListId: Long): Completable


    /**
     * Save item to shopping list
     *
     * @param retailer of the item
     * @param shoppingList
     * @param item to save
     *
     * @see ShoppingListRetailer
     * @see ShoppingList
     * @see ShoppingListItem
     *
     */
    fun saveItem(
        retailer: ShoppingListRetailer,
        shoppingList: ShoppingList,
        item: ShoppingListItem
    ): Single<Long>


    /**
     * Update shopping list's item quantity
     *
     * @param itemId of the item
     * @param quantity to update
     */
    fun updateItemQuantity(itemId: Long, quantity: Int): Completable

    /**
     * Update item checker
     *
     * @param itemId of the item
     * @param isChecked if the products is checker or not
     */
    fun updateItemChecker(itemId: Long, isChecked: Boolean): Completable

    /**
     * Update shopping list's item properties after
     * the synchronization process with the backend
     *
     * @param retailers to upsert to database
     * @param shoppingLists to upsert to database
     * @param shoppingListItems to upsert to database
     */
    fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Completable


    /**
     * Check if an item with the given flyerId exist on shopping list
     *
     * @param flyerGibId id of the item
     * @param flyerId of the flyer
     * @param countryCode country code of the localization
     *
     * @return Whether or not an item with the given flyerID exist on shopping list
     */
    fun checkIfItemExistByFlyerGibId(
        flyerGibId: String,
        flyerId: Int,
        countryCode: String
    ): Flowable<Boolean>


    /**
     * Get an item by id
     *
     * @param itemId of the item
     * @return [RetailerWithShoppingListAndItems] containing the item
     *
     */
    fun getShoppingListItemById(itemId: Long): Single<RetailerWithShoppingListAndItems>


    /**
     * Get a flowable list of shoppingList retailers,
     * against country code
     *
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list retailer
     */
    fun getAllLists(countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>


    /**
     * Get a flowable list of shoppingList retailers based by retailer, against country code
     *
     * @param retailerId id of the retailer
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list retailer
     */
    fun getListsByRetailer(
        retailerId: Int,
        countryCode: String
    ): Flowable<List<RetailerWithShoppingListAndItems>>

    /**
     * Get a flowable list of all favourite items against flyer ID
     *
     * @param flyerId
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list item
     */
    fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>>

    /**
     * Get a flowable list of a all gibs by flyer ID
     *
     * @param flyerId of the flyer
     * @param countryCode of the localization
     * @return Flowable representation of a list containing all the "gibs"
     */
    fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>>


    /**
     * Get a flowable list of all favorite items gibs against list of flyer IDs
     *
     * @param listOfFlyerId
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list item
     */
    fun getAllFavoriteGibsByListOfFlyerId(
        listOfFlyerId: List<Int>,
        countryCode: String
    ): Flowable<List<ShoppingListItem>>


    /**
     * Get a flowable list of all favorite items gibs against list of flyer GIBs
     *
     * @param listOfFlyerGibId
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list item
     */
    fun getAllFavoriteGibsByListOfFlyerGibId(
        listOfFlyerGibId: List<String>,
        countryCode: String
    ): Flowable<List<ShoppingListItem>>


    /**
     * Get a flowable total items counter
     *
     * @param flyerID
     * @param countryCode of the localization
     * @return Flowable Int
     */
    fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flowable<Int>

    /**
     * Update a screenshot item
     *
     * @param itemId of the item
     * @param name of the item
     * @param discountedPrice of the item
     */
    fun updateScreenshotItem(
        itemId: Long,
        name: String? = null,
        discountedPrice: Double? = null
    ): Completable

    /**
     * Check for expring soon offer on item saved to retailers
     *
     * @param limitDate limit date
     * @param today is current date
     * @param countryCode it is an identifier to get localized data
     *
     * @return whether the item have an expiring saon offer or not
     */
    fun checkForExpiringSoon(
        limitDate: Date,
        today: Date,
        countryCode: String
    ): Single<Boolean>


    /**
     * Remove all generic shopping items
     *
     */
    fun removeAllGenericItems(): Completable


    /**
     * Remove all checked generic items
     *
     */
    fun removeCheckedGenericItems(): Completable

    /**
     * Get all generic items
     *
     * @return Flowable<List<ShoppingListGenericItem> Generic items list of shopping list
     */
    fun getGenericList(): Flowable<List<ShoppingListGenericItem>>


    /**
     * Create a generic item to be inserted in shopping list
     *
     * @param genericItem list item of the generic products
     *
     * @return Single<Long> return the entry inserted
     */
    fun saveGenericItem(genericItem: ShoppingListGenericItem): Single<Long>


    /**
     * Update a generic item of the shopping list
     *
     * @param itemId id of the generic items
     * @param name of the product
     * @param isChecked new checker state if is checked or not
     * @param quantity new quantity of the generic product updated
     */
    fun updateGenericItem(
        itemId: Long,
        name: String,
        isChecked: Boolean,
        quantity: Int
    ): Completable


    /**
     * Update name generic item
     *
     * @param itemId id of the generic items
     * @param name of the product
     */
    fun updateGenericItemName(itemId: Long, name: String): Completable

}
