/*
 * Defines the generic item operations: reads stream through a Flowable, the insert returns the row
 * id directly, and every update or delete is a Completable.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import io.reactivex.Completable
import io.reactivex.Flowable

interface ShoppingListGenericItemDao {

    fun getAllGenericItems() : Flowable<List<ShoppingListGenericItem>>
    fun addGenericItem(item: ShoppingListGenericItem) : Long
    fun removeCheckedGenericItems() : Completable
    fun removeAllGenericItems() : Completable
    fun updateGenericItem(itemId: Long, name : String, isChecked : Boolean, quantity : Int) : Completable
    fun updateGenericItemName(itemId: Long, name : String) : Completable
}
