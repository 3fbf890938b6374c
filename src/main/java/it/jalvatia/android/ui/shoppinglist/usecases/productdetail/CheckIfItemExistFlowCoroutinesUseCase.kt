/*
 * Builds a repository Flow that tells whether a shopping list item exists for a flyer gib id,
 * flyer id and country. The inputs are checked as soon as the use case is invoked, so bad input
 * throws IllegalArgumentException instead of reaching the Flow.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager

import kotlinx.coroutines.flow.Flow

class CheckIfItemExistFlowCoroutinesUseCase(
    private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode: String? = getCountryManager().countryCode
) {
    @Throws(IllegalArgumentException::class)
    operator fun invoke(
        flyerGibId: String?,
        flyerId: Int?
    ): Flow<Boolean> =
        requireNotNull(flyerGibId).let { gibId ->
            requireNotNull(flyerId).let { id ->
                requireNotNull(countryCode).let { code ->
                    require(gibId.isNotEmpty())
                    require(id > 0)
                    require(code.isNotEmpty())
                    shoppingListRepository.checkIfItemExistByFlyerGibIdFlow(gibId, id, code)
                }
            }
        }
}
