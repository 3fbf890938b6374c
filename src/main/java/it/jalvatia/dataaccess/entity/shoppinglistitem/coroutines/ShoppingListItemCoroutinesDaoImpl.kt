/*
 * Implements the coroutine item store on Room. Reads hand the item Room DAO's results straight
 * through. Most writes wrap one Room call in runCatching, so an exception comes back as a failed
 * Result instead of being thrown. The writes that span the retailer, list and item tables run
 * inside database.withTransaction, so their rows change together or not at all. The database
 * defaults to DataAccess.db, and it must be the one the three Room DAOs belong to for the
 * transaction to cover their queries.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import it.jalvatia.dataaccess.DataAccess
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.RoomShoppingListCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.jalvatia.dataaccess.entity.shoppinglistretailer.coroutines.RoomShoppingListRetailerCoroutinesDao
import kotlinx.coroutines.flow.Flow

/**
 * Reads pass the Room flows through; writes report failures as a failed Result. Writes that touch
 * several tables run in one transaction of database.
 */
internal class ShoppingListItemCoroutinesDaoImpl(
    private val database: RoomDatabase = DataAccess.db,
    private val shoppingListRetailerRoomDao: RoomShoppingListRetailerCoroutinesDao,
    private val shoppingListRoomDao: RoomShoppingListCoroutinesDao,
    private val roomDao: RoomShoppingListItemCoroutinesDao
) : ShoppingListItemCoroutinesDao {

    override suspend fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String) =
        roomDao.checkIfItemExistByFlyerGibId(flyerGibId, flyerId, countryCode)

    override fun checkIfItemExistByFlyerGibIdFlow(flyerGibId: String, flyerId: Int, countryCode: String) =
        roomDao.checkIfItemExistByFlyerGibIdFlow(flyerGibId, flyerId, countryCode)

    override fun getAllItemsByFlyerId(flyerId: Int, countryCode: String) =
        roomDao.getAllItemsByFlyerId(flyerId, countryCode)

    override fun getAllGibsByFlyerId(flyerId: Int, countryCode: String) =
        roomDao.getAllGibsByFlyerId(flyerId, countryCode)

    /**
     * runCatching catches any Throwable from the Room call; on success the Result holds whatever
     * the Room method returns.
     */
    override suspend fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String) = runCatching {
        roomDao.removeItemByFlyerGibId(flyerGibId, flyerId, countryCode)
    }

    override suspend fun updateItemChecker(itemId: Long, isChecked: Boolean) = runCatching {
        roomDao.updateItemChecker(itemId, isChecked)
    }

    override suspend fun removeItemById(itemId: Long) = runCatching {
        roomDao.removeItemById(itemId)
    }

    override suspend fun removeItemsByListOfItemIds(listOfItemIds: List<Long>) = runCatching {
        roomDao.removeItemsByListOfItemIds(listOfItemIds)
    }

    override suspend fun updateShoppingListItem(listOfShoppingListItem: List<ShoppingListItem>) = runCatching {
        roomDao.updateShoppingListItems(listOfShoppingListItem)
    }

    /**
     * The retailer and the list are stored unless already there (then the stored rows are used),
     * and the item is stored in that list. Returns the item's row id.
     */
    override suspend fun addItem(retailer: ShoppingListRetailer, shoppingList: ShoppingList, item: ShoppingListItem): Long =
        database.withTransaction {
            // The retailer insert ignores conflicts and returns -1 when the row already exists. In
            // that case the stored row is read by retailer id and country, and its rowId is used.
            // requireNotNull throws if that lookup finds nothing, which aborts the whole
            // transaction.
            val retailerRowId = shoppingListRetailerRoomDao.addShoppingRetailer(retailer).takeIf { it != -1L }
                ?: requireNotNull(shoppingListRetailerRoomDao.getRetailer(retailer.retailerId, retailer.countryCode)).rowId
            // The list must point at the retailer's row before its own insert, because the
            // fallback lookup below searches by that row id.
            shoppingList.shoppingListRetailerId = retailerRowId
            // A -1 from the list insert is taken to mean the list already exists, and that list is
            // then found by flyer id under this retailer row.
            val shoppingListId = shoppingListRoomDao.addShoppingList(shoppingList).takeIf { it != -1L }
                ?: shoppingListRoomDao.getShoppingListByFlyerId(shoppingList.flyerId, retailerRowId).localId
            // The item gets the list's local id, whether the list is new or existing. For example,
            // if a second add for the same flyer and retailer gets -1 from the list insert, both
            // items end up under the same list.
            item.shoppingListId = shoppingListId
            // The new item's row id is the transaction's result and addItem's return. An exception
            // here rolls back the retailer and list inserts and is thrown to the caller, because
            // addItem has no runCatching.
            roomDao.addShoppingListItem(item)
        }

    override suspend fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ) = runCatching {
        // Updates run in the order retailers, lists, items, following the parent ids the rows
        // point to. A failure in any of them rolls back all three, and runCatching reports it as
        // the Result's failure.
        database.withTransaction {
            shoppingListRetailerRoomDao.updateRetailers(retailers)
            shoppingListRoomDao.updateShoppingLists(shoppingLists)
            roomDao.updateShoppingListItems(shoppingListItems)
        }
    }

    override suspend fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?) = runCatching {
        roomDao.updateScreenshotItem(itemId, name, discountedPrice)
    }

    override suspend fun updateItemQuantity(itemId: Long, quantity: Int) = runCatching {
        roomDao.updateItemQuantity(itemId, quantity)
    }

    /**
     * Returns a Flow that is queried only once the caller collects it; now goes to the query
     * unchanged.
     */
    override fun getShoppingListItemCount(countryCode: String, now: Long): Flow<Int> =
        roomDao.getShoppingListItemCount(countryCode, now)

    override fun getTotalItemsByFlyerID(flyerId: Int, countryCode: String): Flow<Int> =
        roomDao.getTotalItemsByFlyerID(flyerId, countryCode)
}
