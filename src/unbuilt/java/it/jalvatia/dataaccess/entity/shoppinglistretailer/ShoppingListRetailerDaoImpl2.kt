/*
 * Implements ShoppingListRetailerRepository by delegating each call, with the same arguments, to
 * ShoppingListRetailerDao. The observe methods return the DAO's flows directly, and the suspend
 * lookups return its results unchanged, including a null retailer.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import kotlinx.coroutines.flow.Flow
import java.util.Date

class ShoppingListRetailerDaoImpl2(private val dao: ShoppingListRetailerDao) : ShoppingListRetailerRepository {
    override fun observeRetailersWithLists(itemTypeId: Int, countryCode: String): Flow<List<RetailerWithShoppingListAndItems>> =
        dao.observeRetailersWithLists(itemTypeId, countryCode)

    override suspend fun findRetailerWithLists(id: Long): RetailerWithShoppingListAndItems? =
        dao.findRetailerWithLists(id)

    override suspend fun hasListsBetween(
        startDate: Date,
        endDate: Date,
        countryCode: String,
    ): Boolean {
        return dao.hasListsBetween(startDate, endDate, countryCode)
    }


    /**
     * Any Throwable from the DAO becomes Result.failure, so callers inspect the result instead of
     * catching. The other methods here let DAO exceptions propagate.
     */
    override suspend fun deleteRetailer(retailerId: Long): Result<Unit> = try {
        dao.deleteRetailer(retailerId)
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }


    override fun observeShoppingListItems(ids: List<String>, countryCode: String): Flow<List<ShoppingListItem>> {
        return dao.observeShoppingListItems(ids, countryCode)
    }
}
