package it.jalvatia.android.ui.shoppinglist.usecases.viewer

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutines
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.utils.country.getCountryManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetTotalItemsFromFlyerIdUseCase(
  private val shoppingListRepository: ShoppingListRepositoryCoroutines = ShoppingListRepositoryCoroutinesImpl(),
  private val countryCode: String? = getCountryManager().getCountryCodeForCurrentCountry()
) {

  /**
   * Any validation failure or exception while building the flow returns a flow of a single 0.
   * Errors emitted later by the repository flow are not caught here. The country code is read
   * once, at construction.
   */
  operator fun invoke(flyerID: Int): Flow<Int> {
    try {
      if (countryCode.isNullOrEmpty()) {
        throw Throwable("CountryCode is not valid")
      }

      if (flyerID <= 0) {
        throw IllegalArgumentException("FlyerID is not valid")
      }

      return shoppingListRepository.getTotalItemsByFlyerID(flyerID, countryCode)
    } catch (error: Throwable) {
      return flowOf(0)
    }
  }

}
