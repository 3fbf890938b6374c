/*
 * Declares blocking Room operations on the shopping_list table: insert, batch update, delete by
 * id, and lookup by flyer and retailer row.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class RoomShoppingListDao {

    /**
     * With IGNORE, Room skips a conflicting row and returns -1 as the row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun addShoppingList(shoppingList: ShoppingList): Long

    @Update
    abstract fun updateShoppingLists(listOfShoppingList: List<ShoppingList>)


    @Query("DELETE FROM shopping_list WHERE id = :shoppingListId")
    abstract fun removeShoppingList(shoppingListId: Long)

    /**
     * Returns null when no row matches both flyer_id and shopping_list_retailer_id.
     */
    @Query("SELECT * FROM shopping_list WHERE flyer_id = :flyerId AND shopping_list_retailer_id = :roomRetailerId")
    abstract fun getShoppingListByFlyerId(flyerId: Int, roomRetailerId: Long): ShoppingList?
}
