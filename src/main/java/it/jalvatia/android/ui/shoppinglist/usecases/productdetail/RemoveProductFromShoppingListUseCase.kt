/*
 * Builds an RxJava Completable that removes a shopping-list item, identified by flyerGibId and
 * flyerId, for the current country. It plugs into UseCaseCompletable through createCompletable and
 * Params. Inputs are checked each time a Completable is built, and invalid ones give an erroring
 * Completable with no repository call.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import io.reactivex.Completable

import it.jalvatia.android.ui.base.usecases.UseCaseCompletable
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryImpl
import it.jalvatia.android.utils.country.getCountryManager

class RemoveProductFromShoppingListUseCase(
    private val shoppingListRepository: ShoppingListRepository = ShoppingListRepositoryImpl(),
    private val countryCode: () -> String? = { getCountryManager().countryCode }
) : UseCaseCompletable<RemoveProductFromShoppingListUseCase.Params>() {

    override fun createCompletable(params: Params): Completable {
        // The country code is read on every createCompletable call, not when the use case is
        // constructed.
        val countryCode = this.countryCode.invoke()

        // These are the same checks as the coroutine version: flyerId must be non-null and above
        // 0. Because Params fields are vals, the smart casts let them pass as non-null String and
        // Int.
        return if (!params.flyerGibId.isNullOrEmpty() && params.flyerId != null && params.flyerId > 0 && !countryCode.isNullOrEmpty()) {
            shoppingListRepository.removeItemByFlyerGibId(
                flyerGibId = params.flyerGibId,
                flyerId = params.flyerId,
                countryCode = countryCode
            )
        } else {
            // One message covers every failed condition, so it does not say which input was
            // missing.
            Completable.error(Throwable("flyerGibId or flyer or countrycode is null"))
        }
    }

    // Both fields are nullable, so callers can pass raw values and leave the checks to
    // createCompletable.
    data class Params(
        val flyerGibId: String?,
        val flyerId: Int?,
    )
}
