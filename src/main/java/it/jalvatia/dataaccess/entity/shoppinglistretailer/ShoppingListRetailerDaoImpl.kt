/*
 * Implements the retailer contract over RoomShoppingListRetailerDao. Flowable and Single queries
 * pass straight through. Blocking Room calls are wrapped in fromCallable, so they run only on
 * subscription, on the subscriber's scheduler, and any exception reaches onError.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import java.util.Date

class ShoppingListRetailerDaoImpl(
        private val roomDao: RoomShoppingListRetailerDao
) : ShoppingListRetailerDao {
    override fun getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId: List<String>, countryCode: String): Flowable<List<ShoppingListItem>> {
        return roomDao.getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId, countryCode)
    }

    override fun getAllFavoriteGibsByListOfFlyerId(listOfFlyerId: List<Int>, countryCode: String): Flowable<List<ShoppingListItem>> {
        return roomDao.getAllFavoriteGibsByListOfFlyerId(listOfFlyerId, countryCode)
    }

    override fun checkForExpiringSoon(limitDate: Date, today: Date, countryCode: String): Single<Boolean> {
        return roomDao.checkForExpiringSoon(limitDate, today, countryCode)
    }

    /**
     * The underlying query has LIMIT 1, so each emitted list holds at most one retailer.
     */
    override fun getListsByRetailerId(retailerId: Int, countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>> {
        return roomDao.getAllShoppingListByRetailer(retailerId, countryCode)
    }

    override fun getShoppingListItemById(itemId: Long): Single<RetailerWithShoppingListAndItems> {
        // The read is deferred until subscription and repeats for each new subscriber.
        return Single.fromCallable {
            return@fromCallable roomDao.getShoppingListItemById(itemId)
        }
    }

    override fun removeRetailer(id: Long): Completable {
        // Completes once the delete returns; a database exception is delivered as onError instead
        // of being thrown.
        return Completable.fromCallable {
            roomDao.removeRetailer(id)
        }
    }

    /**
     * Runs synchronously. Room rejects this on the main thread unless the database allows
     * main-thread queries.
     */
    override fun updateRetailers(retailers: List<ShoppingListRetailer>) {
        roomDao.updateRetailers(retailers)
    }

}
