/*
 * RxJava version of the existence check: createFlowable validates the flyer ids and the current
 * country, then returns either the repository Flowable or an error Flowable, so bad input reaches
 * subscribers through onError rather than being thrown.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import io.reactivex.Flowable

import it.jalvatia.android.ui.base.usecases.UseCaseFlowable
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryImpl
import it.jalvatia.android.utils.country.getCountryManager

/**
 * CheckIfItemExistUseCase
 *
 * Use case class used to check if a shopping list item identified by the given [Params] exists
 *
 */
class CheckIfItemExistUseCase(
    private val shoppingListRepository : ShoppingListRepository = ShoppingListRepositoryImpl(),
    private val countryCode: () -> String? = { getCountryManager().countryCode }
) : UseCaseFlowable<CheckIfItemExistUseCase.Params, Boolean>() {

    override fun createFlowable(params: Params): Flowable<Boolean> {
        // takeIf turns an empty code into null, so an empty country already fails the null check
        // below.
        val countryCode = this.countryCode().takeIf { it.isNullOrEmpty().not() }
        return if (!params.flyerGibId.isNullOrEmpty() &&
            params.flyerId != null && params.flyerId > 0 &&
            countryCode != null &&
            countryCode.isNotEmpty()) {
            shoppingListRepository.checkIfItemExistByFlyerGibId(params.flyerGibId, params.flyerId, countryCode)
        } else {
            Flowable.error(Throwable("flyerGibId or flyer or countrycode is null"))
        }
    }

    // Both fields are nullable so callers can pass raw values, and createFlowable rejects null,
    // empty or non-positive ones.
    data class Params(val flyerGibId: String?, val flyerId: Int?)
}
