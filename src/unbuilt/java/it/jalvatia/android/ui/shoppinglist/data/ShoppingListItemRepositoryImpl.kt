/*
 * Exposes shopping-list item counts by handing each request straight to the item DAO.
 */
package it.jalvatia.android.ui.shoppinglist.data

import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDao2
import kotlinx.coroutines.flow.Flow

class ShoppingListItemRepositoryImpl(
    private val itemDao: ShoppingListItemDao2
) : ShoppingListItemRepository {

    /**
     * Returns the DAO's flow as is for the given list and user.
     */
    override fun countItems(listId: String, userId: Long): Flow<Int> = itemDao.countItems(listId, userId)
}
