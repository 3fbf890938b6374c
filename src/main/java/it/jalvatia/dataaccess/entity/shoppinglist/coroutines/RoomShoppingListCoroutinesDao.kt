/*
 * Declares the Room suspend queries on the shopping_list table, which Room implements;
 * ShoppingListCoroutinesDaoImpl uses its update and delete.
 */
package it.jalvatia.dataaccess.entity.shoppinglist.coroutines

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList

@Dao
internal abstract class RoomShoppingListCoroutinesDao {

    /**
     * With IGNORE, a row that conflicts with an existing key is not written, and Room returns -1
     * instead of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addShoppingList(shoppingList: ShoppingList): Long

    @Update
    abstract suspend fun updateShoppingLists(listOfShoppingList: List<ShoppingList>)

    @Query ("SELECT * FROM shopping_list WHERE flyer_id = :flyerId AND shopping_list_retailer_id = :roomRetailerId")
    abstract suspend fun getShoppingListByFlyerId(flyerId: Int, roomRetailerId: Long): ShoppingList

    @Query ("DELETE FROM shopping_list WHERE id = :shoppingListId")
    abstract suspend fun removeShoppingList(shoppingListId: Long)
}
