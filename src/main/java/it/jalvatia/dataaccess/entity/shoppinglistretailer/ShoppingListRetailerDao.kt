/*
 * RxJava contract for retailer-scoped reads and writes. Flowable methods stream updates, Single
 * gives one answer, and Completable signals when removal ends.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import java.util.Date

interface ShoppingListRetailerDao {

    fun removeRetailer(id: Long): Completable

    /**
     * Looks up the retailer by retailer_id and country, not by row id.
     */
    fun getListsByRetailerId(retailerId: Int, countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>

    /**
     * Get favorites with same flyer
     */
    fun getAllFavoriteGibsByListOfFlyerId(listOfFlyerId: List<Int>, countryCode: String): Flowable<List<ShoppingListItem>>

    /**
     * Get favorites with same flyer gib
     */
    fun getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId: List<String>, countryCode: String): Flowable<List<ShoppingListItem>>

    fun checkForExpiringSoon(limitDate: Date, today: Date, countryCode: String): Single<Boolean>

    fun getShoppingListItemById(itemId: Long): Single<RetailerWithShoppingListAndItems>

    /**
     * Returns no Rx type, so the update happens at the moment of the call, on the caller's thread.
     */
    fun updateRetailers(retailers: List<ShoppingListRetailer>)
}
