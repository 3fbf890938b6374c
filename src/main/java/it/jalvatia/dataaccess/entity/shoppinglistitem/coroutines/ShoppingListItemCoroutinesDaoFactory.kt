/*
 * Abstracts how callers obtain a ShoppingListItemCoroutinesDao instance.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines

interface ShoppingListItemCoroutinesDaoFactory {

    fun getShoppingListItemCoroutinesDao(): ShoppingListItemCoroutinesDao
}
