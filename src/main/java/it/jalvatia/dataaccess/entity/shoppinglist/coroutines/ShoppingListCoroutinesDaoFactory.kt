/*
 * Lets callers obtain a ShoppingListCoroutinesDao without knowing its implementation.
 */
package it.jalvatia.dataaccess.entity.shoppinglist.coroutines

interface ShoppingListCoroutinesDaoFactory {

    val shoppingListDao: ShoppingListCoroutinesDao
}
