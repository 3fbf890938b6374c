package it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist

import io.reactivex.Flowable
import it.jalvatia.android.ui.base.usecases.UseCaseFlowable
import it.jalvatia.android.ui.base.usecases.UseCaseFlowable.None
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems

/**
 * Use case providing all the shopping lists associated with retailers.
 * The method @createFlowable() will be called to get an instance to the use case.
 */
class GetAllListFromRetailerUseCase(
    private val repository: ShoppingListRepository,
    private val countryCode: () -> String? = CountryCodeSupplier
) : UseCaseFlowable<None, List<RetailerWithShoppingListAndItems>>() {

    /**
     * Creates a Flowable.
     */
    override fun createFlowable(params: None): Flowable<List<RetailerWithShoppingListAndItems>> =
        try {
            // The country is read on every createFlowable call, not once when the use case is
            // built, so a later country change is seen by the next Flowable.
            val country = countryCode()
            when {
                country != null -> repository.getAllLists(country)
                else -> Flowable.error(Throwable("CountryCode is null"))
            }
        } catch (e: Exception) {
            // Failures from the supplier or the repository while building the Flowable reach
            // subscribers as an error signal instead of being thrown.
            Flowable.error(e)
        }

    /**
     * This is the default supplier; passing another lambda replaces the country manager lookup.
     */
    private object CountryCodeSupplier : () -> String? {

        override operator fun invoke(): String? {
           return getCountryManager().countryCode
        }
    }
}
