/*
 * RxJava use case that returns a Flowable of shopping list items for the flyer ids in Param and
 * the current country. A null country produces an error Flowable instead of a repository call.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import io.reactivex.Flowable

import it.jalvatia.android.ui.base.usecases.UseCaseFlowable
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryImpl
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

/**
 * GetAllFavoriteGibsByListOfFlyerIdUseCase
 *
 * returns the list of [ShoppingListItem]s for a given list of flyerIds provided by [Param]
 */
class GetAllFavoriteGibsByListOfFlyerIdUseCase(
    private val shoppingListRepository : ShoppingListRepository = ShoppingListRepositoryImpl(),
    private val countryCode: () -> String? = { getCountryManager().countryCode }
) : UseCaseFlowable<GetAllFavoriteGibsByListOfFlyerIdUseCase.Param, List<ShoppingListItem>>() {

    override fun createFlowable(params: Param): Flowable<List<ShoppingListItem>> {
        // The lambda is invoked on every createFlowable call, so each call reads the country
        // current at that moment.
        val countryCode = this.countryCode()
        return if (countryCode != null) {
            shoppingListRepository.getAllFavoriteGibsByListOfFlyerId(params.listOfFlyerId, countryCode)
        } else {
            Flowable.error(Throwable("countryCode is null"))
        }
    }

    // Defaults to an empty list, which is still forwarded to the repository along with the
    // country.
    data class Param(val listOfFlyerId: List<Int> = emptyList())
}
