/*
 * Resolves the intent for a shopping list item push. It loads the retailer and its lists for the
 * given list item id and passes the first list and first item found to the PushHandler.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem

import android.content.Intent

import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushHandler
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.ShoppingListUseCase

internal suspend fun resolveShoppingListItemIntent(
    itemId: Long,
    listItemId: Long?,
    intentFactory: PushHandler,
    shoppingListUseCase: ShoppingListUseCase
): Intent {
    // Any exception, including a null listItemId or an empty lookup result, falls back to the
    // plain inbox intent. That fallback argument is evaluated on every call, even when the lookup
    // succeeds.
    return runCatching {
        val itemIdValid = listItemId ?: throw IllegalArgumentException("itemId not valid")
        val retailerWithShoppingLists = shoppingListUseCase.getRetailerWithShoppingLists(itemIdValid)
        val shoppingListItemWithShoppingList = retailerWithShoppingLists.shoppingListsWithItem.firstOrNull()
        val shoppingListItem = shoppingListItemWithShoppingList?.shoppingListItems?.firstOrNull()
        val shoppingList = shoppingListItemWithShoppingList?.shoppingList
        intentFactory.getIntent(
            inboxItemId = itemId,
            item = ShoppingListItemForPush(
                shoppingListItem = shoppingListItem,
                shoppingList = shoppingList,
                retailerId = retailerWithShoppingLists.shoppingListRetailer.retailerId
            )
        )
    }.getOrDefault(intentFactory.getIntent(inboxItemId = itemId))
}
