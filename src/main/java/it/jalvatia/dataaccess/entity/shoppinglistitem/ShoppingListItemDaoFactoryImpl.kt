/*
 * Builds the Rx item DAO over a coroutine DAO, taking a fresh coroutine factory on each call.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem

import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactoryImpl

class ShoppingListItemDaoFactoryImpl {

    fun getShoppingListItemDao(): ShoppingListItemDao =
        ShoppingListItemDaoImpl(ShoppingListItemCoroutinesDaoFactoryImpl().getShoppingListItemCoroutinesDao())
}
