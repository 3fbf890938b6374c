/*
 * Describes shopping-list access in RxJava terms. Reads for a country arrive as a Flowable,
 * removal is a Completable, and updates run synchronously.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import io.reactivex.Completable
import io.reactivex.Flowable
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems

interface ShoppingListDao {

    fun getAll(countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>

    fun removeShoppingList(shoppingListId: Long): Completable

    fun updateShoppingList(listShoppingList: List<ShoppingList>)

}
