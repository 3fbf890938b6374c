/*
 * Returns a Flow of shopping list items that match the given flyer gib ids for the country
 * captured at construction. If that country is null, or building the Flow fails, it returns a Flow
 * that emits one empty list.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetAllFavoriteGibsByListOfFlyerGibsIdUseCase(
    private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode: String? = getCountryManager().countryCode
) {

    operator fun invoke(
        listOfFlyerGibId: List<String> = emptyList()
    ): Flow<List<ShoppingListItem>> =
        runCatching {
            requireNotNull(countryCode)
            shoppingListRepository.getAllFavoriteGibsByListOfFlyerGibId(listOfFlyerGibId, countryCode)
        }.getOrElse { flowOf(emptyList()) }
}
