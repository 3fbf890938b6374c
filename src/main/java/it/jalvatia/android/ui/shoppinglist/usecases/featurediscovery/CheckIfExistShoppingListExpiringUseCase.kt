/*
 * Asks the shopping-list repository whether lists expire soon, passing a limit date, today and the
 * country code, and returns the answer or any thrown error as a Result.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.featurediscovery

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.countryManager
import java.util.Date

/**
 * The country code default is read once, when the use case is constructed, not on each call.
 */
class CheckIfExistShoppingListExpiringUseCase(
    private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
    private val countryCode : String? = countryManager.countryCode
) {

    suspend operator fun invoke(limitDate: Date, today: Date): Result<Boolean> {
        return runCatching {
            // A null or blank country code throws here, so runCatching returns a failure and the
            // repository is never queried.
            require(!countryCode.isNullOrBlank())
            shoppingListRepository.checkForExpiringSoon(
                limitDate = limitDate,
                today = today,
                countryCode = countryCode
            )
        }
    }
}
