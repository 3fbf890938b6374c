/*
 * Builds a new ShoppingListDao on each call from the database's list-retailer and list Room DAOs.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import it.jalvatia.dataaccess.DataAccess

class ShoppingListDaoFactoryImpl {

    fun getShoppingListDao(): ShoppingListDao =
        ShoppingListDaoImpl(DataAccess.db.getShoppingListRetailerDao(), DataAccess.db.getShoppingListDao())
}
