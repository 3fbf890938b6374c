/*
 * Deletes only the checked generic shopping list items through the repository, returning the
 * repository's Result unchanged.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines

class RemoveCheckedGenericItemsUseCase(
    private val repository: ShoppingListRepositoryCoroutines
) {
    suspend operator fun invoke(): Result<Unit> = repository.removeCheckedGenericItems()
}
