/*
 * Implements ShoppingListRepository by handing callers the retailer DAO's stream of retailers with
 * their shopping lists for a given name.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingLists
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDao
import kotlinx.coroutines.flow.Flow

class ShoppingListRepositoryImpl(
    private val retailerDao: ShoppingListRetailerDao,
    private val shoppingListDao: ShoppingListDao
) : ShoppingListRepository {
    /**
     * Returns the DAO's Flow as is, so emissions follow the DAO query.
     */
    override fun observeShoppingListRetailers(name: String): Flow<List<RetailerWithShoppingLists>> {
        return retailerDao.observeShoppingListRetailers(name)
    }
}
