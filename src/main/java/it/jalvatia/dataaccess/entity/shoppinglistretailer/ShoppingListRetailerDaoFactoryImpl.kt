/*
 * Builds the retailer DAO around the Room retailer DAO of the shared DataAccess database.
 */
package it.jalvatia.dataaccess.entity.shoppinglistretailer

import it.jalvatia.dataaccess.DataAccess

class ShoppingListRetailerDaoFactoryImpl {

    fun getRetailerDao(): ShoppingListRetailerDao =
        ShoppingListRetailerDaoImpl(DataAccess.db.getShoppingListRetailerDao())
}
