/*
 * Adds a flyer's product page to the locally saved shopping list and returns the result of the
 * repository save as a Single of Long. The raw nullable parameters are validated first. The
 * retailer is then looked up and converted using the current country's code, and a shopping list
 * is built from the flyer fields. Next the product page is fetched on the io scheduler and turned
 * into an item. After a successful save a worker callback runs, and a tracking event is sent when
 * a location is available.
 */
package it.jalvatia.android.ui.shoppinglist.usecases.productdetail

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.Country
import com.melretec.core.countryCode
import com.melretec.core.currency
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.networking.ApiOrchestration
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.shoppinglist.ShoppingListEvent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.ui.base.usecases.UseCaseSingle
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryImpl
import it.jalvatia.android.ui.shoppinglist.utils.createFlyerGibItem
import it.jalvatia.android.ui.shoppinglist.utils.createShoppingList
import it.jalvatia.android.ui.shoppinglist.utils.toShoppingListRetailer
import it.jalvatia.android.ui.viewer.productdetails.model.FlyerGibLight
import it.jalvatia.android.ui.viewer.productdetails.model.toProductDetailsFlyerGib
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import java.util.Date

/**
 * With the default country provider returning null, createSingle always fails with the countryCode
 * error, and with the default location provider no tracking event is ever sent, so callers must
 * pass real providers.
 */
class AddProductToShoppingListUseCase(
    private val shoppingListRepository: ShoppingListRepository = ShoppingListRepositoryImpl(),
    private val retailerRepository: RetailersRepository = RetailersRepository.get(),
    private val getCurrentCountry: () -> Country? = { null },
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
    private val sfTracker: SFTracker = SFTrackerProvider.get(),
    private val currentLocation: () -> LatLng? = { null },
    private val scheduleWorker: () -> Unit = {},
) : UseCaseSingle<AddProductToShoppingListUseCase.Params, Long>() {

    // A non-null copy of Params produced by toValidate; impressionIdentifier stays nullable
    // because validation does not require it.
    data class ValidatedParams(
        val flyerGibId: String,
        val retailerId: Int,
        val flyerId: Int,
        val flyerName: String,
        val flyerStartDate: Date,
        val flyerEndDate: Date,
        val impressionIdentifier: ImpressionIdentifier?,
    )

    data class Params(
        val flyerGibId: String?,
        val retailerId: Int?,
        val flyerId: Int?,
        val flyerName: String?,
        val flyerStartDate: Date?,
        val flyerEndDate: Date?,
        val impressionIdentifier: ImpressionIdentifier?,
    ) {
        /**
         * Returns null if any required field is missing. Empty strings count as missing, and ids
         * must be positive, so a retailerId of 0 or -3 is rejected. The null checks let Kotlin
         * smart-cast each field to non-null in the constructor call.
         */
        fun toValidate(): ValidatedParams? {
            return if (
                flyerGibId.isNullOrEmpty() ||
                retailerId == null || retailerId <= 0 ||
                flyerId == null || flyerId <= 0 ||
                flyerName.isNullOrEmpty() ||
                flyerStartDate == null ||
                flyerEndDate == null
            ) {
                null
            } else {
                ValidatedParams(
                    flyerGibId = flyerGibId,
                    retailerId = retailerId,
                    flyerId = flyerId,
                    flyerName = flyerName,
                    flyerStartDate = flyerStartDate,
                    flyerEndDate = flyerEndDate,
                    impressionIdentifier = impressionIdentifier,
                )
            }
        }
    }

    // The DAO call runs on the io scheduler, and the country used for conversion is read when each
    // result is mapped, not when this method is called.
    private fun obtainFlyerGib(flyerGibId: String): Single<FlyerGibLight> {
        return apiOrchestration
            .flyerGibDao
            .getFlyerGibForId(flyerGibId)
            .subscribeOn(Schedulers.io())
            .map { it.toProductDetailsFlyerGib(getCurrentCountry.invoke()) }
    }

    // Without a known location the event is skipped entirely; coordinates are narrowed from Double
    // to Float for the event.
    private fun trackAddItem(validatedParams: ValidatedParams, flyerGib: FlyerGibLight) {
        val lng = currentLocation() ?: return

        sfTracker.trackEvent(
            ShoppingListEvent.AddItemRetailer(
                productPageId = validatedParams.flyerGibId,
                flyerId = validatedParams.flyerId,
                flyerType = ShoppingListEvent.FlyerType.STANDARD,
                pageNumber = flyerGib.flyerPage,
                latitude = lng.latitude.toFloat(),
                longitude = lng.longitude.toFloat(),
                retailerId = validatedParams.retailerId,
                impressionIdentifier = validatedParams.impressionIdentifier
            )
        )
    }

    // The checks run in a fixed order: params, retailer, country code, then retailer conversion.
    // The first one that fails returns an error Single with its own message, and nothing is
    // fetched or saved.
    override fun createSingle(params: Params): Single<Long> {
        return try {
            val p = params.toValidate() ?: return Single.error(Throwable("params is not valid"))
            val retailer =
                retailerRepository.getRetailerById(p.retailerId) ?: return Single.error(
                    Throwable("retailer is null")
                )
            // The elvis return sits inside the argument, so a missing country exits before
            // toShoppingListRetailer is called.
            val shoppingListRetailer = retailer.toShoppingListRetailer(
                countryCode = getCurrentCountry()?.countryCode
                    ?: return Single.error(Throwable("countryCode is null"))
            ) ?: return Single.error(Throwable("shoppingListRetailer is null"))

            val shoppingList = createShoppingList(
                flyerId = p.flyerId,
                flyerTitle = p.flyerName,
                startDate = p.flyerStartDate,
                endDate = p.flyerEndDate
            )
            obtainFlyerGib(p.flyerGibId)
                .flatMap { flyerGib ->
                    val item: ShoppingListItem = createFlyerGibItem(
                        name = flyerGib.title,
                        startingPrice = flyerGib.startingPrice?.digits,
                        price = flyerGib.price?.digits,
                        sale = flyerGib.sale,
                        flyerGibId = flyerGib.id,
                        imageUrl = flyerGib.gibCoverImages?.imageUrl,
                        currency = flyerGib.currency ?: getCurrentCountry()?.currency,
                        flyerPage = flyerGib.flyerPage,
                        pricePrefix = flyerGib.pricePrefix,
                        priceSuffix = flyerGib.priceSuffix
                    )

                    // doOnSuccess fires only after the save succeeds, scheduling the worker before
                    // tracking, and the Long the save emits passes through unchanged.
                    shoppingListRepository.saveItem(shoppingListRetailer, shoppingList, item).doOnSuccess {
                        scheduleWorker()
                        trackAddItem(p, flyerGib)
                    }
                }
        } catch (exception: Exception) {
            // Only exceptions thrown while the Single is being assembled reach here; failures
            // inside the fetch or save arrive as Rx errors instead.
            Single.error(exception)
        }
    }
}
