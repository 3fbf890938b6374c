/*
 * Room DAO for shopping_list_retailer rows, exposed through RxJava types. Flowable queries emit
 * again whenever a table they read changes, and Single emits one result. Plain functions block the
 * calling thread. Queries annotated with @Transaction run inside one database transaction, so a
 * retailer and its related rows are read together.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.reactivex.Flowable
import io.reactivex.Single

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import java.util.Date

@Dao
abstract class RoomShoppingListRetailerDao {

    /**
     * With IGNORE, a conflicting insert leaves the existing row in place and returns -1 instead of
     * a new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun addShoppingRetailer(retailer: ShoppingListRetailer): Long

    /**
     * Returns null when no retailer has this retailer_id and country code.
     */
    @Query("SELECT * FROM shopping_list_retailer WHERE retailer_id = :retailerId AND country_code = :countryCode")
    abstract fun getRetailer(retailerId: Int, countryCode: String): ShoppingListRetailer?

    @Query("SELECT * FROM shopping_list_retailer WHERE retailer_id = :retailerId AND country_code = :countryCode LIMIT 1")
    @Transaction
    abstract fun getAllShoppingListByRetailer(retailerId: Int, countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>

    /**
     * Oldest retailers come first, ordered by creation_date.
     */
    @Query("SELECT * FROM shopping_list_retailer WHERE country_code = :countryCode ORDER BY creation_date ASC")
    @Transaction
    abstract fun getAllShoppingList(countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>

    /**
     * Deletes by the table's primary key id, not by retailer_id.
     */
    @Query("DELETE FROM shopping_list_retailer WHERE id = :id")
    abstract fun removeRetailer(id: Long)

    /**
     * Reads every country at once, with no filter.
     */
    @Query("SELECT * FROM shopping_list_retailer")
    abstract fun getAllRetailer(): List<ShoppingListRetailer>?

    @Update
    abstract fun updateRetailers(retailers: List<ShoppingListRetailer>)

    /**
     * Get favorites with same flyer
     */
    @Query("SELECT * FROM shopping_list_retailer \n" +
            "                LEFT JOIN shopping_list ON shopping_list_retailer.id = shopping_list.shopping_list_retailer_id \n" +
            "                LEFT JOIN shopping_list_item ON shopping_list.id = shopping_list_item.shopping_list_id \n" +
            "                WHERE shopping_list_retailer.country_code = :countryCode AND shopping_list.flyer_id IN (:listOfFlyerId) AND shopping_list_item.item_type == 1")
    /**
     * Conditions on shopping_list and shopping_list_item in the WHERE clause discard rows with no
     * matching list or item, so the LEFT JOINs act as inner joins here.
     */
    abstract fun getAllFavoriteGibsByListOfFlyerId(listOfFlyerId: List<Int>, countryCode: String): Flowable<List<ShoppingListItem>>

    /**
     * Get favorites with same flyer gib
     */
    @Query("SELECT * FROM shopping_list_retailer \n" +
            "                LEFT JOIN shopping_list ON shopping_list_retailer.id = shopping_list.shopping_list_retailer_id \n" +
            "                LEFT JOIN shopping_list_item ON shopping_list.id = shopping_list_item.shopping_list_id \n" +
            "                WHERE shopping_list_retailer.country_code = :countryCode AND shopping_list_item.flyer_gib_id IN (:listOfFlyerGibId)")
    /**
     * Matches gib ids across any flyer in the country and does not filter on item_type.
     */
    abstract fun getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId: List<String>, countryCode: String): Flowable<List<ShoppingListItem>>

    /**
     * True if any list in the country ends within [today, limitDate], bounds included. For
     * example, with today on day 10 and limitDate on day 13, a list ending on day 12 counts and
     * one ending on day 14 does not.
     */
    @Query("SELECT EXISTS(SELECT * FROM shopping_list_retailer \n" +
            "                LEFT JOIN shopping_list ON shopping_list_retailer.id = shopping_list.shopping_list_retailer_id\n" +
            "                WHERE shopping_list_retailer.country_code = :countryCode AND shopping_list.flyer_end_date <= :limitDate AND  shopping_list.flyer_end_date >= :today)")
    abstract fun checkForExpiringSoon(limitDate: Date, today: Date, countryCode: String): Single<Boolean>

    /**
     * Starts from one item and joins up to its list and retailer, so the result is built around
     * that single item.
     */
    @Query("SELECT * FROM shopping_list_item \n" +
            "                LEFT JOIN shopping_list ON shopping_list_item.shopping_list_id = shopping_list.id \n" +
            "                LEFT JOIN shopping_list_retailer ON shopping_list.shopping_list_retailer_id = shopping_list_retailer.id \n" +
            "                WHERE shopping_list_item.id = :itemId ")
    @Transaction
    abstract fun getShoppingListItemById(itemId: Long): RetailerWithShoppingListAndItems

}
