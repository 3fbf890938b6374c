/*
 * Builds a new ShoppingListGenericItemDao on each call, wrapping the generic-item Room DAO of
 * DataAccess.db.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import it.jalvatia.dataaccess.DataAccess

class ShoppingListGenericItemDaoFactoryImpl {

    fun getShoppingListGenericItemDao(): ShoppingListGenericItemDao =
        ShoppingListGenericItemDaoImpl(DataAccess.db.getShoppingListGenericItemDao())
}
