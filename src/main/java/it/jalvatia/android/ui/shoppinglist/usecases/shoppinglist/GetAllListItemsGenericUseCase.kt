/*
 * Streams every generic shopping list item from the repository, mapping null emissions to an empty
 * list.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetAllListItemsGenericUseCase(
    private val repository: ShoppingListRepositoryCoroutines
){
    operator fun invoke(): Flow<List<ShoppingListGenericItem>> =
        try{
            // The repository's stream may emit null: it reads as an empty list.
            repository.getGenericList().map { it.orEmpty() }
        }catch (e: Throwable){
            // Only a failure while building the stream lands here, and it becomes one empty
            // emission instead of an error.
            flowOf(listOf())
        }
}
