/*
 * Wraps RoomShoppingListGenericItemDao: reads and inserts pass straight through, while each update
 * and delete becomes a Completable, so the blocking Room call runs only on subscription, on the
 * caller's scheduler.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import io.reactivex.Completable
import io.reactivex.Flowable

internal class ShoppingListGenericItemDaoImpl(
    private val roomShoppingListGenericItemDao: RoomShoppingListGenericItemDao
) : ShoppingListGenericItemDao {

    /**
     * Not deferred: the insert runs at once on the calling thread.
     */
    override fun addGenericItem(item: ShoppingListGenericItem): Long {
        return roomShoppingListGenericItemDao.addGenericItem(item)
    }

    override fun getAllGenericItems(): Flowable<List<ShoppingListGenericItem>> {
        return roomShoppingListGenericItemDao.getAllGenericItems()
    }

    override fun removeCheckedGenericItems(): Completable {
        // fromCallable repeats the delete on each subscription and reports exceptions through
        // onError instead of throwing.
        return  Completable.fromCallable {
            roomShoppingListGenericItemDao.removeCheckedGenericItems()
        }
    }

    override fun removeAllGenericItems(): Completable {
        return  Completable.fromCallable {
            roomShoppingListGenericItemDao.removeAllGenericItems()
        }
    }

    override fun updateGenericItem(itemId: Long, name: String, isChecked: Boolean, quantity: Int): Completable {
        return  Completable.fromCallable {
            roomShoppingListGenericItemDao.updateGenericItem(itemId, name, isChecked, quantity)
        }
    }

    override fun updateGenericItemName(itemId: Long, name: String): Completable {
        return  Completable.fromCallable {
            roomShoppingListGenericItemDao.updateGenericItemName(itemId, name)
        }
    }
}
