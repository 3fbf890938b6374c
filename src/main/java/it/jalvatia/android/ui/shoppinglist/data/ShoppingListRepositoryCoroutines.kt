package it.jalvatia.android.ui.shoppinglist.data

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Coroutine counterpart of ShoppingListRepository. Return conventions are mixed, so check each
 * method. Most writes return Result, and failures arrive as a failed Result rather than a throw.
 * getShoppingListItemById and checkForExpiringSoon return plain values. saveGenericItem returns
 * Long? and not a Result, so callers must handle null. Stream methods are not suspend functions.
 * Calling them only builds a Flow, and no work runs until it is collected. Some streams emit
 * nullable values and need a null check on every emission: getAllLists, getListsByRetailer,
 * getGenericList and getTotalItemsByFlyerID. The other item streams emit non-null lists.
 * updateScreenshotItem defaults name and discountedPrice to null here, and overrides inherit those
 * defaults.
 */
interface ShoppingListRepositoryCoroutines {

    /**
     * Remove an item from a retailer
     *
     * @param itemId of the shopping list item
     */
    suspend fun removeItemById(itemId: Long): Result<Unit>


    /**
     * Get an item by id
     *
     * @param itemId of the item
     * @return [RetailerWithShoppingListAndItems] containing the item
     *
     */
    suspend fun getShoppingListItemById(itemId: Long) : RetailerWithShoppingListAndItems


    /**
     * Remove items given a list of IDs
     *
     * @param listOfItemIds
     */
    suspend fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Result<Unit>


    /**
     * Remove item from shopping list
     *
     * @param flyerGibId id of the item
     * @param flyerId of the flyer
     * @param countryCode country code of the localization
     */
    suspend fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String) : Result<Unit>


    /**
     * Remove a retailer from
     * shopping list
     *
     * @param id of the retailer
     */
    suspend fun removeRetailer(id: Long) : Result<Unit>

    /**
     * Remove shopping list from
     * shopping list retailer's list
     *
     * @param shoppingListId
     */
    suspend fun removeShoppingList(shoppingListId: Long) : Result<Unit>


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
    suspend fun saveItem(
        retailer: ShoppingListRetailer,
        shoppingList: ShoppingList,
        item: ShoppingListItem
    ): Result<Long>


    /**
     * Update shopping list's item quantity
     *
     * @param itemId of the item
     * @param quantity to update
     */
    suspend fun updateItemQuantity(itemId: Long, quantity: Int): Result<Unit>

    /**
     * Update item checker
     *
     * @param itemId of the item
     * @param isChecked if the product is checker or not
     */
    suspend fun updateItemChecker(itemId: Long, isChecked: Boolean): Result<Unit>

    /**
     * Update shopping list's item properties after
     * the synchronization process with the backend
     *
     * @param retailers to upsert to database
     * @param shoppingLists to upsert to database
     * @param shoppingListItems to upsert to database
     */
    suspend fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>)
    : Result<Unit>


    /**
     * One-shot form of checkIfItemExistByFlyerGibIdFlow below. It returns a plain Boolean instead
     * of a Result, so there is no Result for the caller to inspect for failure.
     */
    suspend fun checkIfItemExistByFlyerGibId(
        flyerGibId: String,
        flyerId: Int,
        countryCode: String
    ): Boolean

    /**
     * Check if an item with the given flyerId exist on shopping list
     *
     * @param flyerGibId id of the item
     * @param flyerId of the flyer
     * @param countryCode country code of the localization
     *
     * @return whether or not an item with the given flyerID exist on shopping list
     */
    fun checkIfItemExistByFlyerGibIdFlow(
        flyerGibId: String,
        flyerId: Int,
        countryCode: String
    ): Flow<Boolean>


    /**
     * Get a flowable list of shoppingList retailers,
     * against country code
     *
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list retailer
     */
    fun getAllLists(countryCode: String): Flow<List<RetailerWithShoppingListAndItems>?>


    /**
     * Get a flowable list of shoppingList retailers based by retailer, against country code
     *
     * @param retailerId id of the retailer
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list retailer
     */
    fun getListsByRetailer(retailerId: Int, countryCode: String): Flow<List<RetailerWithShoppingListAndItems>?>


    /**
     * Get a flowable list of all favourite items against flyer ID
     *
     * @param flyerId
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list item
     */
    fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>


    /**
     * Get a flowable list of a all gibs by flyer ID
     *
     * @param flyerId of the flyer
     * @param countryCode of the localization
     * @return Flowable representation of a list containing all the "gibs"
     */
    fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>

    /**
     * Get a flowable list of all favourite items gibs against list of flyer IDs
     *
     * @param listOfFlyerId
     * @param countryCode of the localization
     * @return Flowable representation of a list of shopping list item
     */
    fun getAllFavoriteGibsByListOfFlyerId(
        listOfFlyerId: List<Int>,
        countryCode: String
    ): Flow<List<ShoppingListItem>>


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
    ): Flow<List<ShoppingListItem>>


    /**
     * Get a flowable total items counter
     *
     * @param flyerID
     * @param countryCode of the localization
     * @return Flowable Int
     */
    fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flow<Int?>

    /**
     * Update a screenshot item
     *
     * @param itemId of the item
     * @param name of the item
     * @param discountedPrice of the item
     */
    suspend fun updateScreenshotItem(
        itemId: Long,
        name: String? = null,
        discountedPrice: Double? = null
    ): Result<Unit>

    /**
     * Check for expring soon offer on item saved to retailers
     *
     * @param limitDate limit date
     * @param today is current date
     * @param countryCode it is an identifier to get localized data
     *
     * @return whether the item have an expiring saon offer or not
     */
    suspend fun checkForExpiringSoon(
        limitDate: Date,
        today: Date,
        countryCode: String
    ): Boolean


    /**
     * Remove all generic shopping items
     *
     */
    suspend fun removeAllGenericItems(): Result<Unit>


    /**
     * Remove all checked generic items
     *
     */
    suspend fun removeCheckedGenericItems(): Result<Unit>

    /**
     * Get all generic items
     *
     * @return Flow<List<ShoppingListGenericItem> Generic items list of shopping list
     */
    fun getGenericList(): Flow<List<ShoppingListGenericItem>?>


    /**
     * Create a generic item to be inserted in shopping list
     *
     * @param genericItem list item of the generic products
     *
     * @return the entry inserted
     */
    suspend fun saveGenericItem(genericItem: ShoppingListGenericItem): Long?


    /**
     * Update a generic item of the shopping list
     *
     * @param itemId id of the generic items
     * @param name of the product
     * @param isChecked new checker state if is checked or not
     * @param quantity new quantity of the generic product updated
     */
    suspend fun updateGenericItem(
        itemId: Long,
        name: String,
        isChecked: Boolean,
        quantity: Int
    ): Result<Unit>


    /**
     * Update name generic item
     *
     * @param itemId id of the generic items
     * @param name of the product
     */
    suspend fun updateGenericItemName(itemId: Long, name: String): Result<Unit>

}
