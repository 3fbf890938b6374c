/*
 * Adapts the shopping-list DAOs to the ShoppingListRepositoryCoroutines contract, with one DAO
 * call per method and no state beyond the four DAOs. Methods over the coroutine DAOs hand back the
 * DAO's own Result, Boolean or Flow unchanged. Calls to the RxJava DAOs run inside io. Those that
 * return Result are also wrapped in runCatching, so a failed Single or Completable becomes a
 * failed Result instead of a thrown exception. RxJava streams are adapted with asFlow, which
 * subscribes only when the flow is collected and cancels the subscription when collection stops.
 */
package it.jalvatia.android.ui.shoppinglist.data

import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.ShoppingListCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.ShoppingListCoroutinesDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDao
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDaoFactoryImpl
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Coroutine form of [ShoppingListRepositoryImpl]: each default argument builds its DAO through a
 * factory, so `ShoppingListRepositoryCoroutinesImpl()` works without injection. Items and lists go
 * to the coroutine DAOs; the retailer and generic-item DAOs are RxJava ones and are awaited or
 * turned into flows here. Their Singles and Completables query the database on the thread that
 * subscribes, so they are awaited on the IO dispatcher.
 */
class ShoppingListRepositoryCoroutinesImpl(
    private val shoppingListRetailerDao: ShoppingListRetailerDao = ShoppingListRetailerDaoFactoryImpl().getRetailerDao(),
    private val shoppingListDao: ShoppingListCoroutinesDao = ShoppingListCoroutinesDaoFactoryImpl().shoppingListDao,
    private val shoppingListItemDao: ShoppingListItemCoroutinesDao = ShoppingListItemCoroutinesDaoFactoryImpl().getShoppingListItemCoroutinesDao(),
    private val shoppingListGenericItemDao: ShoppingListGenericItemDao = ShoppingListGenericItemDaoFactoryImpl().getShoppingListGenericItemDao()
) : ShoppingListRepositoryCoroutines {

    /**
     * Passes the DAO's Result through; there is no runCatching here, so failure handling is the
     * coroutine DAO's.
     */
    override suspend fun removeItemById(itemId: Long): Result<Unit> =
        shoppingListItemDao.removeItemById(itemId)

    /**
     * Looked up by item ID through the retailer DAO: the retailer with its lists and items.
     */
    override suspend fun getShoppingListItemById(itemId: Long): RetailerWithShoppingListAndItems =
        io { shoppingListRetailerDao.getShoppingListItemById(itemId).await() }

    /**
     * Same pass-through as removeItemById; an empty id list reaches the DAO as it is.
     */
    override suspend fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Result<Unit> =
        shoppingListItemDao.removeItemsByListOfItemIds(listOfItemIds)

    /**
     * All three keys go to the DAO unchanged; the DAO decides how they are matched.
     */
    override suspend fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Result<Unit> =
        shoppingListItemDao.removeItemByFlyerGibId(flyerGibId, flyerId, countryCode)

    /**
     * The Completable is awaited on IO; its error is caught by runCatching and returned as a
     * failed Result.
     */
    override suspend fun removeRetailer(id: Long): Result<Unit> = runCatching {
        // Awaiting a Completable resumes with Unit once it completes, and that Unit becomes the
        // success value.
        io { shoppingListRetailerDao.removeRetailer(id).await() }
    }

    /**
     * Pass-through to the coroutine list DAO, whose Result is returned unchanged.
     */
    override suspend fun removeShoppingList(shoppingListId: Long): Result<Unit> =
        shoppingListDao.removeShoppingList(shoppingListId)

    /**
     * Unlike the other item writes, this call is wrapped in runCatching: an exception from addItem
     * becomes a failed Result, and on success the Long that addItem returns is the value.
     */
    override suspend fun saveItem(
        retailer: ShoppingListRetailer,
        shoppingList: ShoppingList,
        item: ShoppingListItem
    ): Result<Long> = runCatching {
        // The DAO receives the retailer and the list together with the item in one call.
        shoppingListItemDao.addItem(retailer, shoppingList, item)
    }

    /**
     * The quantity is passed as given; this layer does no range check.
     */
    override suspend fun updateItemQuantity(itemId: Long, quantity: Int): Result<Unit> =
        shoppingListItemDao.updateItemQuantity(itemId, quantity)

    override suspend fun updateItemChecker(itemId: Long, isChecked: Boolean): Result<Unit> =
        shoppingListItemDao.updateItemChecker(itemId, isChecked)

    /**
     * All three lists go to the DAO in a single call; nothing here splits or reorders them.
     */
    override suspend fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Result<Unit> = shoppingListItemDao.updateSyncItems(retailers, shoppingLists, shoppingListItems)

    /**
     * A one-shot suspending check; the Flow variant below takes the same keys and keeps emitting.
     */
    override suspend fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Boolean =
        shoppingListItemDao.checkIfItemExistByFlyerGibId(flyerGibId, flyerId, countryCode)

    /**
     * The coroutine DAO already returns a Flow, so no conversion is needed.
     */
    override fun checkIfItemExistByFlyerGibIdFlow(flyerGibId: String, flyerId: Int, countryCode: String): Flow<Boolean> =
        shoppingListItemDao.checkIfItemExistByFlyerGibIdFlow(flyerGibId, flyerId, countryCode)

    /**
     * The emitted list may be null, as the DAO's Flow type allows; it is passed on without
     * mapping.
     */
    override fun getAllLists(countryCode: String): Flow<List<RetailerWithShoppingListAndItems>?> =
        shoppingListDao.getAll(countryCode)

    /**
     * asFlow turns the retailer DAO's stream into a cold Flow that subscribes once for each
     * collector. Unlike the awaited calls, nothing here moves it to the IO dispatcher.
     */
    override fun getListsByRetailer(retailerId: Int, countryCode: String): Flow<List<RetailerWithShoppingListAndItems>?> =
        shoppingListRetailerDao.getListsByRetailerId(retailerId, countryCode).asFlow()

    /**
     * Both flyer-id reads below go to the item DAO and differ only in which DAO query they call.
     */
    override fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>> =
        shoppingListItemDao.getAllItemsByFlyerId(flyerId, countryCode)

    override fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>> =
        shoppingListItemDao.getAllGibsByFlyerId(flyerId, countryCode)

    /**
     * Favourite-gib lookups go to the retailer DAO, not to the item DAO used by the other item
     * reads.
     */
    override fun getAllFavoriteGibsByListOfFlyerId(listOfFlyerId: List<Int>, countryCode: String): Flow<List<ShoppingListItem>> =
        shoppingListRetailerDao.getAllFavoriteGibsByListOfFlyerId(listOfFlyerId, countryCode).asFlow()

    /**
     * Same asFlow adaptation as the flyer-id variant above, keyed by gib ids instead.
     */
    override fun getAllFavoriteGibsByListOfFlyerGibId(
        listOfFlyerGibId: List<String>,
        countryCode: String
    ): Flow<List<ShoppingListItem>> =
        shoppingListRetailerDao.getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId, countryCode).asFlow()

    /**
     * The total may be null, as the DAO's Flow type allows.
     */
    override fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flow<Int?> =
        shoppingListItemDao.getTotalItemsByFlyerID(flyerID, countryCode)

    /**
     * A null name or price is passed to the DAO as it is.
     */
    override suspend fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?): Result<Unit> =
        shoppingListItemDao.updateScreenshotItem(itemId, name, discountedPrice)

    /**
     * Keep the order limitDate, today: both are Dates.
     */
    override suspend fun checkForExpiringSoon(limitDate: Date, today: Date, countryCode: String): Boolean =
        io { shoppingListRetailerDao.checkForExpiringSoon(limitDate, today, countryCode).await() }

    /**
     * Awaited on IO and caught like removeRetailer, so a failing Completable yields a failed
     * Result.
     */
    override suspend fun removeAllGenericItems(): Result<Unit> = runCatching {
        io { shoppingListGenericItemDao.removeAllGenericItems().await() }
    }

    /**
     * Same handling as removeAllGenericItems, but calls the DAO's delete for checked items.
     */
    override suspend fun removeCheckedGenericItems(): Result<Unit> = runCatching {
        io { shoppingListGenericItemDao.removeCheckedGenericItems().await() }
    }

    /**
     * An RxJava stream from the generic-item DAO, adapted with asFlow.
     */
    override fun getGenericList(): Flow<List<ShoppingListGenericItem>?> =
        shoppingListGenericItemDao.getAllGenericItems().asFlow()

    /**
     * A failed insert gives null.
     */
    override suspend fun saveGenericItem(genericItem: ShoppingListGenericItem): Long? = runCatching {
        // addGenericItem is called directly rather than awaited, so it runs on IO; any exception
        // is caught, and getOrNull turns it into null.
        io { shoppingListGenericItemDao.addGenericItem(genericItem) }
    }.getOrNull()

    /**
     * Name, checked flag and quantity are written in one DAO call; errors become a failed Result.
     */
    override suspend fun updateGenericItem(itemId: Long, name: String, isChecked: Boolean, quantity: Int): Result<Unit> =
        runCatching { io { shoppingListGenericItemDao.updateGenericItem(itemId, name, isChecked, quantity).await() } }

    override suspend fun updateGenericItemName(itemId: Long, name: String): Result<Unit> =
        runCatching { io { shoppingListGenericItemDao.updateGenericItemName(itemId, name).await() } }

    /**
     * Runs the block on Dispatchers.IO and resumes the caller with its result. An exception from
     * the block is rethrown to the caller, so getShoppingListItemById and checkForExpiringSoon,
     * which have no runCatching, throw instead of returning a failure.
     */
    private suspend fun <T> io(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}
