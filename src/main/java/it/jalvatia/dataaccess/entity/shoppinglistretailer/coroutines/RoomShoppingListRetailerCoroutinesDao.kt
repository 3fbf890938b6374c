/*
 * Room DAO for retailer rows, where a retailer is identified by its retailer id together with its
 * country code. One query returns each retailer with its lists and items as an observed Flow.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer.coroutines

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomShoppingListRetailerCoroutinesDao {

    /**
     * A retailer already stored for the country keeps its row, and Room returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addShoppingRetailer(retailer: ShoppingListRetailer): Long

    /**
     * Returns null when no row has this retailer id and country code.
     */
    @Query("SELECT * FROM shopping_list_retailer WHERE retailer_id = :retailerId AND country_code = :countryCode")
    suspend fun getRetailer(retailerId: Int, countryCode: String): ShoppingListRetailer?

    @Update
    suspend fun updateRetailers(retailers: List<ShoppingListRetailer>)

    @Query("SELECT * FROM shopping_list_retailer WHERE country_code = :countryCode ORDER BY creation_date ASC")
    @Transaction
    fun getAllShoppingList(countryCode: String): Flow<List<RetailerWithShoppingListAndItems>>
}
