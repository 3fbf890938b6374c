/*
 * Returns a flow of the stored item count for one flyer in the current country. If the country
 * code or flyer ID is invalid, or an error is thrown while the flow is being built, it returns a
 * single emission of zero. Errors raised later, while the flow is collected, are not caught here.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.viewer

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetTotalItemsFromFlyerIdUseCase(
  private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
  private val countryCode: String? = getCountryManager().countryCode
) {

  operator fun invoke(flyerID: Int): Flow<Int> {
    try {
      // A null or empty country code, or a flyer ID of zero or below such as -3, throws into the
      // catch below. The caller then gets flowOf(0) and the repository is never queried.
      if (countryCode.isNullOrEmpty()) {
        throw Throwable("CountryCode is not valid")
      }

      if (flyerID <= 0) {
        throw IllegalArgumentException("FlyerID is not valid")
      }

      // A null emission of the store reads as no items.
      return shoppingListRepository.getTotalItemsByFlyerID(flyerID, countryCode).map { it ?: 0 }
    } catch (error: Throwable) {
      return flowOf(0)
    }
  }

}
