/*
 * Room DAO for shopping_list_item rows, used from coroutines. Most reads scope items with a
 * subquery named retailer_and_list, which inner-joins shopping_list with shopping_list_retailer on
 * the flyer id and country code, and then joins items on shopping_list_id. Methods that return
 * Flow re-run their query whenever Room sees a write to a table they read, so callers get fresh
 * values without polling. Suspend methods run once. Writes other than insert and batch update
 * target rows by primary key or by a list of ids.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import kotlinx.coroutines.flow.Flow

@Dao
interface RoomShoppingListItemCoroutinesDao {

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false. A change to any of the three joined
     * tables makes the flow emit again, so a toggle on an item is reflected at once.
     */
    @Query("SELECT EXISTS(SELECT shopping_list_item.* FROM shopping_list_item " +
            "JOIN (SELECT shopping_list.* FROM shopping_list  JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list.flyer_id = :flyerId  AND shopping_list_retailer.country_code = :countryCode) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id WHERE shopping_list_item.flyer_gib_id = :flyerGibId )")
    fun checkIfItemExistByFlyerGibIdFlow(flyerGibId: String, flyerId: Int, countryCode: String): Flow<Boolean>

    /**
     * Same SQL as the Flow variant, but it reads once and returns a single answer.
     */
    @Query("SELECT EXISTS(SELECT shopping_list_item.* FROM shopping_list_item JOIN (SELECT shopping_list.* " +
            "FROM shopping_list  JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list.flyer_id = :flyerId  AND shopping_list_retailer.country_code = :countryCode) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id WHERE shopping_list_item.flyer_gib_id = :flyerGibId )")
    suspend fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Boolean

    /**
     * With REPLACE, a conflicting row is deleted and the new one inserted. The returned Long is
     * the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addShoppingListItem(shoppingListItem: ShoppingListItem): Long

    /**
     * Inner joins drop items whose list has another flyer, or whose retailer is missing or has a
     * different country. An empty list is emitted when nothing matches.
     */
    @Query("SELECT shopping_list_item.* FROM shopping_list_item " +
            "JOIN (SELECT shopping_list.* FROM shopping_list  JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list.flyer_id = :flyerId  AND shopping_list_retailer.country_code = :countryCode) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id")
    fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>

    /**
     * Same scope as getAllItemsByFlyerId, further limited to rows whose item_type is 1.
     */
    @Query("SELECT shopping_list_item.* FROM shopping_list_item " +
            "JOIN (SELECT shopping_list.* FROM shopping_list  JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list.flyer_id = :flyerId  AND shopping_list_retailer.country_code = :countryCode) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id WHERE shopping_list_item.item_type = 1")
    fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flow<List<ShoppingListItem>>

    /**
     * SQLite DELETE cannot join, so the matching ids are picked in a subquery first. Every item
     * with that gib id in any qualifying list is removed, not just one.
     */
    @Query("DELETE FROM shopping_list_item WHERE shopping_list_item.id IN (SELECT shopping_list_item.id FROM shopping_list_item " +
            "JOIN (SELECT shopping_list.* FROM shopping_list  JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list.flyer_id = :flyerId  AND shopping_list_retailer.country_code = :countryCode) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id WHERE shopping_list_item.flyer_gib_id = :flyerGibId )")
    suspend fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int,countryCode:String)

    /**
     * If no row has this id, nothing changes and no error is raised.
     */
    @Query("UPDATE shopping_list_item SET is_checked = :isChecked WHERE id = :itemId")
    suspend fun updateItemChecker(itemId: Long, isChecked: Boolean)

    @Query("DELETE FROM shopping_list_item WHERE id = :itemId")
    suspend fun removeItemById(itemId: Long)

    /**
     * Room expands the list into one bind parameter per id.
     */
    @Query("DELETE FROM shopping_list_item WHERE id IN (:listOfItemIds)")
    suspend fun removeItemsByListOfItemIds(listOfItemIds: List<Long>)

    /**
     * Rows are matched by primary key. Entities with no stored row are skipped rather than
     * inserted.
     */
    @Update
    suspend fun updateShoppingListItems(shoppingListItems: List<ShoppingListItem>)

    /**
     * Both columns are always written, so a null argument stores NULL instead of leaving the old
     * value.
     */
    @Query("UPDATE shopping_list_item SET name = :name, discounted_price = :discountedPrice WHERE id = :itemId")
    suspend fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?)

    /**
     * The quantity is stored as given, with no range check in this query.
     */
    @Query("UPDATE shopping_list_item SET quantity = :quantity WHERE id = :itemId")
    suspend fun updateItemQuantity(itemId: Long, quantity: Int)

    /**
     * Counts rows, not quantities, across every flyer in the country whose list has flyer_end_date
     * >= now. A list ending exactly at now still counts.
     */
    @Query("SELECT COUNT(*) FROM shopping_list_item " +
            "JOIN (SELECT shopping_list.* FROM shopping_list JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id " +
            "WHERE shopping_list_retailer.country_code = :countryCode AND shopping_list.flyer_end_date >= :now) retailer_and_list " +
            "ON shopping_list_item.shopping_list_id = retailer_and_list.id")
    fun getShoppingListItemCount(countryCode: String, now: Long): Flow<Int>

    /**
     * Sums quantity; for example, items with quantities 2 and 3 give 5. SUM over no rows is NULL,
     * which COALESCE turns into 0. Because the WHERE clause tests columns of the joined tables,
     * unmatched LEFT JOIN rows fail it and drop out, just as with inner joins.
     */
    @Query("SELECT COALESCE(SUM(shopping_list_item.quantity), 0) FROM shopping_list_item\n" +
            "                LEFT JOIN shopping_list ON shopping_list_item.shopping_list_id = shopping_list.id \n" +
            "                LEFT JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id\n" +
            "                WHERE shopping_list_retailer.country_code = :countryCode AND shopping_list.flyer_id =:flyerID")
    fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flow<Int>
}
