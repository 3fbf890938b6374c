/*
 * Checks a product's flyer identifiers and the current country code, then asks the coroutine
 * repository to remove the matching shopping-list item and returns its Result. Any invalid input
 * gives Result.failure and the repository is not called.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager

class RemoveProductFromShoppingListCoroutinesUseCase(
    private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode: () -> String? = { getCountryManager().countryCode },
) {

    suspend operator fun invoke(
        flyerGibId: String?,
        flyerId: Int?,
    ): Result<Unit> {
        val countryCode = this.countryCode.invoke()

        // The call is rejected for an empty or null flyerGibId, a null flyerId or one of 0 or less
        // (for example 0 or -3), or a missing country code.
        return if (flyerGibId.isNullOrEmpty() || flyerId == null || flyerId <= 0 || countryCode.isNullOrEmpty()) {
            Result.failure(Throwable("flyerGibId or flyer or countryCode is null"))
        } else {
            // The repository's Result is returned unchanged, so its failures reach the caller as
            // they are.
            shoppingListRepository.removeItemByFlyerGibId(
                flyerGibId = flyerGibId,
                flyerId = flyerId,
                countryCode = countryCode
            )
        }
    }
}
