/*
 * Builds a new ShoppingListItemCoroutinesDaoImpl on every call. It wires in the item, list and
 * retailer Room DAOs taken from the shared DataAccess.db, and the constructor has no parameters,
 * so injection needs no bindings.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines

import it.jalvatia.dataaccess.DataAccess
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.RoomShoppingListCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.coroutines.RoomShoppingListRetailerCoroutinesDao

import javax.inject.Inject

class ShoppingListItemCoroutinesDaoFactoryImpl @Inject constructor() : ShoppingListItemCoroutinesDaoFactory {
    /**
     * Each call returns a separate wrapper, but all of them share the same Room database behind
     * it.
     */
    override fun getShoppingListItemCoroutinesDao(): ShoppingListItemCoroutinesDao {
        val roomDao: RoomShoppingListItemCoroutinesDao = DataAccess.db.shoppingListItemCoroutinesDao()
        val shoppingListRoomDao: RoomShoppingListCoroutinesDao = DataAccess.db.shoppingListCoroutinesDao()
        val shoppingListRetailerRoomDao: RoomShoppingListRetailerCoroutinesDao = DataAccess.db.retailerCoroutinesDao()
        // the first constructor parameter keeps its default value
        return ShoppingListItemCoroutinesDaoImpl(
            shoppingListRetailerRoomDao = shoppingListRetailerRoomDao,
            shoppingListRoomDao = shoppingListRoomDao,
            roomDao = roomDao
        )
    }

}
