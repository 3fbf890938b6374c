/*
 * Looks up the retailer entry for a shopping list item id, rejecting non-positive ids before any
 * repository call.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems

class GetShoppingListItemByIdUseCase(
    private val repository: ShoppingListRepositoryCoroutines =
        ShoppingListRepositoryCoroutinesImpl(),
) {
    suspend operator fun invoke(shoppingListItemId: Long): RetailerWithShoppingListAndItems? {
        // Zero and negative ids throw a plain Throwable rather than returning null.
        if (shoppingListItemId <= 0)
            throw Throwable("Id is not valid")

        return repository.getShoppingListItemById(shoppingListItemId)
    }
}
