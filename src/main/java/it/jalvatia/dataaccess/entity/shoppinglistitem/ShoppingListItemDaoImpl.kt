/*
 * Adapts the coroutine item DAO to the Rx contract and passes every argument on unchanged. Reads
 * turn its Flows into Flowables with asFlowable, so each subscriber starts its own collection, and
 * cancelling the subscription cancels it. Writes run the suspend call inside rxCompletable or
 * rxSingle. Nothing starts until subscription, and each new subscription runs the write again.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * The Rx item store over the coroutine one: each write runs when subscribed and completes or fails
 * with the coroutine DAO's Result; reads are its flows as Flowables.
 */
internal class ShoppingListItemDaoImpl(
    private val dao: ShoppingListItemCoroutinesDao
) : ShoppingListItemDao {

    /**
     * Uses the Flow variant of the check; the coroutine DAO also has a one-shot suspend form,
     * which this adapter does not use.
     */
    override fun checkIfItemExistByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Flowable<Boolean> =
        dao.checkIfItemExistByFlyerGibIdFlow(flyerGibId, flyerId, countryCode).asFlowable()

    override fun getAllItemsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>> =
        dao.getAllItemsByFlyerId(flyerId, countryCode).asFlowable()

    override fun getAllGibsByFlyerId(flyerId: Int, countryCode: String): Flowable<List<ShoppingListItem>> =
        dao.getAllGibsByFlyerId(flyerId, countryCode).asFlowable()

    override fun getTotalItemsByFlyerID(flyerID: Int, countryCode: String): Flowable<Int> =
        dao.getTotalItemsByFlyerID(flyerID, countryCode).asFlowable()

    /**
     * A failed Result is rethrown by getOrThrow and rxCompletable signals it as onError; a
     * successful one completes with no value.
     */
    override fun removeItemById(itemId: Long): Completable =
        rxCompletable { dao.removeItemById(itemId).getOrThrow() }

    override fun removeItemByFlyerGibId(flyerGibId: String, flyerId: Int, countryCode: String): Completable =
        rxCompletable { dao.removeItemByFlyerGibId(flyerGibId, flyerId, countryCode).getOrThrow() }

    override fun removeItemsByListOfItemIds(listOfItemIds: List<Long>): Completable =
        rxCompletable { dao.removeItemsByListOfItemIds(listOfItemIds).getOrThrow() }

    /**
     * The three lists go on in one call, so the coroutine DAO can write them in one transaction.
     */
    override fun updateSyncItems(
        retailers: List<ShoppingListRetailer>,
        shoppingLists: List<ShoppingList>,
        shoppingListItems: List<ShoppingListItem>
    ): Completable = rxCompletable { dao.updateSyncItems(retailers, shoppingLists, shoppingListItems).getOrThrow() }

    override fun updateItemQuantity(itemId: Long, quantity: Int): Completable =
        rxCompletable { dao.updateItemQuantity(itemId, quantity).getOrThrow() }

    override fun updateItemChecker(itemId: Long, isChecked: Boolean): Completable =
        rxCompletable { dao.updateItemChecker(itemId, isChecked).getOrThrow() }

    /**
     * There is no getOrThrow here because the coroutine addItem returns the row id itself. Any
     * exception thrown in its transaction reaches the Single as onError.
     */
    override fun addItem(retailer: ShoppingListRetailer, shoppingList: ShoppingList, item: ShoppingListItem): Single<Long> =
        rxSingle { dao.addItem(retailer, shoppingList, item) }

    override fun updateScreenshotItem(itemId: Long, name: String?, discountedPrice: Double?): Completable =
        rxCompletable { dao.updateScreenshotItem(itemId, name, discountedPrice).getOrThrow() }
}
