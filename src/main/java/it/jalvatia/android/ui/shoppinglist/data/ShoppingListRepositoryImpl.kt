/*
 * Implements ShoppingListRepository by handing each call to one of four DAOs: retailers, shopping
 * lists, list items and generic items. Callers get the DAO's RxJava stream back unchanged, with no
 * mapping, caching or scheduler applied here, so threading and re-emission behaviour come from the
 * DAOs and the caller's subscription. The only exception is saveGenericItem, which wraps a direct
 * DAO call in a Single. The class holds no state beyond the four DAO references, so calls can be
 * made in any order.
 */
package it.jalvatia.android.ui.shoppinglist.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDao
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDao
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDao
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDaoFactoryImpl
import java.util.Date

/**
 * Each DAO parameter defaults to a new factory's DAO, evaluated for every construction that omits
 * it; passing DAOs explicitly skips the factory lookup.
 */
class ShoppingListRepositoryImpl constructor(
    private val shoppingListRetailerDao: ShoppingListRetailerDao = ShoppingListRetailerDaoFactoryImpl().getRetailerDao(),
    private val shoppingListDao: ShoppingListDao = ShoppingListDaoFactoryImpl().getShoppingListDao(),
    private val shoppingListItemDao: ShoppingListItemDao = ShoppingListItemDaoFactoryImpl().getShoppingListItemDao(),
    private val shoppingListGenericItemDao: ShoppingListGenericItemDao = ShoppingListGenericItemDaoFactoryImpl().getShoppingListGenericItemDao()
) : ShoppingListRepository {


    override fun checkIfItemExistByFlyerGibId(
        flyerGibId: String, flyerId: Int,
        countryCode: String
    ): Flowable<Boolean> {
        // The Flowable is returned as built by the item DAO, so whether it re-emits when the table
        // changes depends on that DAO's query.
        return shoppingListItemDao.checkIfItemExistByFlyerGibId(flyerGibId, flyerId, countryCode)
    }

    override fun getAllLists(countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>> {
        // The unfiltered list comes from shoppingListDao, while the per-retailer variant below
        // goes through the retailer DAO; both yield the same aggregate type.
        return shoppingListDao.getAll(countryCode)
    }

    override fun getListsByRetailer(
        retailerId: Int, countryCode: String
    ): Flowable<List<RetailerWithShoppingListAndItems>> {
        return shoppingListRetailerDao.getListsByRetailerId(retailerId, countryCode)
    }

    override fun getAllItemsByFlyerId(
        flyerId: Int, countryCode: String
    ): Flowable<List<ShoppingListItem>> {
        return shoppingListItemDao.getAllItemsByFlyerId(flyerId, countryCode)
    }

    override fun getAllGibsByFlyerId(
        flyerId: Int, countryCode: String
    ): Flowable<List<ShoppingListItem>> {
        return shoppingListItemDao.getAllGibsByFlyerId(flyerId, countryCode)
    }

    override fun getAllFavoriteGibsByListOfFlyerId(
        listOfFlyerId: List<Int>,
        countryCode: String
    ): Flowable<List<ShoppingListItem>> {
        // Favourite gibs are read through the retailer DAO, unlike getAllGibsByFlyerId, which uses
        // the item DAO.
        return shoppingListRetailerDao.getAllFavoriteGibsByListOfFlyerId(listOfFlyerId, countryCode)
    }

    override fun getAllFavoriteGibsByListOfFlyerGibId(
        listOfFlyerGibId: List<String>,
        countryCode: String
    ): Flowable<List<ShoppingListItem>> {
        return shoppingListRetailerDao.getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId, countryCode)
    }

    override fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flowable<Int> {
        // The Flowable emits the count as computed by the DAO for this flyer and country.
        return shoppingListItemDao.getTotalItemsByFlyerID(flyerID, countryCode)
    }

    override fun checkForExpiringSoon(
        limitDate: Date,
        today: Date,
        countryCode: String
    ): Single<Boolean> {
        // A Single, not a Flowable, so subscribers get one answer per subscription rather than
        // updates as saved offers change.
        return shoppingListRetailerDao.checkForExpiringSoon(
            limitDate,
            today,
            countryCode
        )
    }

    override fun removeItemById(itemId: Long): Completable {
        return shoppingListItemDao.removeItemById(itemId)
    }

    override fun removeItemByFlyerGibId(
        flyerGibId: String, flyerId: Int, countryCode: String
    ): Completable {
        return shoppingListItemDao.removeItemByFlyerGibId(flyerGibId, flyerId, countryCode)
    }

    override fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Completable {
        return shoppingListItemDao.removeItemsByListOfItemIds(listOfItemIds)
    }

    override fun removeRetailer(id: Long): Completable {
        return shoppingListRetailerDao.removeRetailer(id)
    }

    override fun removeShoppingList(shoppingListId: Long): Completable {
        return shoppingListDao.removeShoppingList(shoppingListId)
    }

    override fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Completable {
        // All three lists go to the item DAO in one call, so retailers and shopping lists are
        // written there as well, not through their own DAOs.
        return shoppingListItemDao.updateSyncItems(retailers, shoppingLists, shoppingListItems)
    }

    override fun updateItemQuantity(itemId: Long, quantity: Int): Completable {
        return shoppingListItemDao.updateItemQuantity(itemId, quantity)
    }

    override fun updateItemChecker(itemId: Long, isChecked: Boolean): Completable {
        return shoppingListItemDao.updateItemChecker(itemId, isChecked)
    }

    override fun getShoppingListItemById(itemId: Long): Single<RetailerWithShoppingListAndItems> {
        return shoppingListRetailerDao.getShoppingListItemById(itemId)
    }

    override fun saveItem(
        retailer: ShoppingListRetailer,
        shoppingList: ShoppingList,
        item: ShoppingListItem
    ): Single<Long> {
        // The retailer and shopping list travel with the item so the DAO can attach it to them;
        // the emitted Long is whatever addItem produces.
        return shoppingListItemDao.addItem(retailer, shoppingList, item)
    }

    override fun updateScreenshotItem(
        itemId: Long,
        name: String?,
        discountedPrice: Double?
    ): Completable {
        // The interface declares null defaults for name and discountedPrice; Kotlin forbids
        // redeclaring them on an override, so callers omitting them still pass null here.
        return shoppingListItemDao.updateScreenshotItem(
            itemId,
            name,
            discountedPrice
        )
    }

    override fun getGenericList(): Flowable<List<ShoppingListGenericItem>> {
        return shoppingListGenericItemDao.getAllGenericItems()
    }

    override fun saveGenericItem(genericItem: ShoppingListGenericItem): Single<Long> {
        // fromCallable defers the insert until subscription and runs it again on every
        // subscription, on the subscribing thread; an exception thrown by the DAO reaches the
        // subscriber as onError.
        return Single.fromCallable {
            shoppingListGenericItemDao.addGenericItem(genericItem)
        }
    }

    override fun updateGenericItem(
        itemId: Long,
        name: String,
        isChecked: Boolean,
        quantity: Int
    ): Completable {
        // All four fields are sent together, so every call overwrites name, checked state and
        // quantity at once.
        return shoppingListGenericItemDao.updateGenericItem(itemId, name, isChecked, quantity)
    }

    override fun updateGenericItemName(itemId: Long, name: String): Completable {
        // Only the name is sent, leaving checked state and quantity to the DAO's update.
        return shoppingListGenericItemDao.updateGenericItemName(itemId, name)
    }


    override fun removeAllGenericItems(): Completable {
        // Both removal methods return the DAO's Completable directly, so nothing is deleted until
        // it is subscribed.
        return shoppingListGenericItemDao.removeAllGenericItems()
    }

    override fun removeCheckedGenericItems(): Completable {
        return shoppingListGenericItemDao.removeCheckedGenericItems()
    }
}
