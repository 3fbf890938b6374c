/*
 * Combines two Room DAOs. getAll reads from the retailer DAO, while removal and updates go to the
 * shopping-list DAO.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import io.reactivex.Completable
import io.reactivex.Flowable
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RoomShoppingListRetailerDao

class ShoppingListDaoImpl(private val retailerDao:RoomShoppingListRetailerDao,private val  shoppingListDao: RoomShoppingListDao): ShoppingListDao {
    override fun getAll(countryCode: String): Flowable<List<RetailerWithShoppingListAndItems>>  {
      return retailerDao.getAllShoppingList(countryCode)
    }

    override fun removeShoppingList(shoppingListId: Long): Completable  {
        // fromCallable waits for a subscription before it deletes, and a thrown exception reaches
        // the subscriber as onError.
        return Completable.fromCallable {
            shoppingListDao.removeShoppingList(shoppingListId)
        }
    }

    /**
     * Runs the blocking update on the caller's thread, and no scheduler is applied here.
     */
    override fun updateShoppingList(listShoppingList: List<ShoppingList>)  {
        shoppingListDao.updateShoppingLists(listShoppingList)
    }
}
