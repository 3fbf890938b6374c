/*
 * Asks the coroutine repository whether a shopping list item exists for a flyer gib id, flyer id
 * and country, and wraps either the answer or any error in a Result.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager

class CheckIfItemExistCoroutinesUseCase(
    private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode: () -> String? = { getCountryManager().countryCode }
) {

    suspend operator fun invoke(
        flyerGibId: String?,
        flyerId: Int?
    ): Result<Boolean> {
        return runCatching {
            val countryCode = this.countryCode()
            // An empty gib id, a null or non-positive flyer id, or a missing country becomes
            // Result.failure, because runCatching catches this throw in the same way as it catches
            // repository errors.
            if (flyerGibId.isNullOrEmpty() || flyerId == null || flyerId <= 0 || countryCode.isNullOrEmpty()) {
                throw Throwable("flyerGibId or flyer or countryCode is null")
            }
            shoppingListRepository.checkIfItemExistByFlyerGibId(flyerGibId, flyerId, countryCode)
        }
    }
}
