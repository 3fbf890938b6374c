/*
 * Builds the shopping list DAO from two Room DAOs held by DataAccess.db.
 */
package it.jalvatia.dataaccess.entity.shoppinglist.coroutines

import it.jalvatia.dataaccess.DataAccess

class ShoppingListCoroutinesDaoFactoryImpl: ShoppingListCoroutinesDaoFactory {

    /**
     * Getter without a backing field: each read constructs a new implementation.
     */
    override val shoppingListDao: ShoppingListCoroutinesDao
        get() = ShoppingListCoroutinesDaoImpl(DataAccess.db.retailerCoroutinesDao(), DataAccess.db.shoppingListCoroutinesDao())

}
