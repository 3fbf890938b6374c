/*
 * Room DAO for shopping_list_generic_item, with blocking writes and a Flowable that re-emits the
 * whole list, oldest creation_date first, whenever the table changes.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
internal abstract class RoomShoppingListGenericItemDao {

    /**
     * REPLACE deletes the conflicting row and inserts this one, so an item with an existing id
     * overwrites it; the Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addGenericItem(item: ShoppingListGenericItem) : Long

    @Query("SELECT * FROM shopping_list_generic_item ORDER BY creation_date ASC")
    abstract fun getAllGenericItems() : Flowable<List<ShoppingListGenericItem>>

    /**
     * Room stores Booleans as integers, so is_checked = 1 selects the checked items.
     */
    @Query("DELETE FROM shopping_list_generic_item WHERE  is_checked = 1")
    abstract fun removeCheckedGenericItems()

    @Query("DELETE FROM shopping_list_generic_item")
    abstract fun removeAllGenericItems()

    @Query("UPDATE shopping_list_generic_item SET name = :name WHERE id = :itemId")
    abstract fun updateGenericItemName(itemId: Long, name : String)

    /**
     * Overwrites name, checked state and quantity of one row; an unknown itemId changes nothing.
     */
    @Query("UPDATE shopping_list_generic_item SET name = :name, is_checked = :isChecked, quantity = :quantity WHERE id = :itemId")

    abstract fun updateGenericItem(itemId: Long, name : String, isChecked: Boolean, quantity : Int)
}
