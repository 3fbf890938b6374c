/*
 * Turns a flyerGib id into a product save by chaining two fetches and a toggle. The flyerGib is
 * fetched and mapped to a FlyerGibLight, its flyerId drives the flyer fetch, and fields from both
 * build the toggle parameters; a result of ADDED is then tracked. Fetches subscribe on the IO
 * scheduler and no observeOn is applied, so callers choose the thread that receives the result.
 * Any fetch, mapping or toggle error reaches the caller's error handler.
 */
package it.jalvatia.android.ui.launchers.deeplinks.utils

import com.melretec.core.Country
import com.melretec.networking.ApiOrchestration
import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.deeplink.DeeplinkEvent

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.data.mapper.flyer.toFlyer
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.ui.shoppinglist.utils.s2s.StatusS2SToggle
import it.jalvatia.android.ui.shoppinglist.utils.s2s.ToggleProductS2SImpl
import it.jalvatia.android.ui.shoppinglist.utils.s2s.ToggleS2SProductParams
import it.jalvatia.android.ui.viewer.productdetails.model.FlyerGibLight
import it.jalvatia.android.ui.viewer.productdetails.model.toProductDetailsFlyerGib
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

import kotlin.jvm.JvmOverloads

/**
 * Every collaborator has a default, so callers can use the no-argument constructor or pass
 * replacements.
 */
class S2SDeeplinkControllerImpl @JvmOverloads constructor(
    private val toggleProductS2S: ToggleProductS2SImpl = ToggleProductS2SImpl(),
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
    private val sfTracker: SFTracker = SFTrackerProvider.get(),
    private val country: Country? = getCountryManager().currentCountry
) : S2SDeeplinkController {

    override fun saveS2SIfNeeded(flyerGibId: String): Single<StatusS2SToggle> {
        return apiOrchestration.flyerGibDao
            .getFlyerGibForId(flyerGibId)
            .subscribeOn(Schedulers.io())
            .map(::mapFlyerGibLight)
            .flatMap { flyerGib ->
                fetchFlyerAndToggle(flyerGibId = flyerGibId, flyerGib = flyerGib)
            }
    }

    /**
     * doOnSuccess runs only after the toggle emits, so nothing is tracked when a fetch or the
     * toggle fails.
     */
    private fun fetchFlyerAndToggle(flyerGibId: String, flyerGib: FlyerGibLight): Single<StatusS2SToggle> = apiOrchestration.flyerDao
        .getFlyer(flyerGib.flyerId)
        .subscribeOn(Schedulers.io())
        .map(::mapFlyer)
        .flatMap { flyer -> toggleProductForFlyer(flyerGib, flyer) }
        .doOnSuccess { toggle ->
            trackFlyerMemoSave(
                flyerGibId = flyerGibId,
                flyerGib = flyerGib,
                toggle = toggle
            )
        }

    /**
     * Product id, page, URLs, prices and text come from the flyerGib; the title and validity dates
     * come from the flyer; the retailer id may come from either.
     */
    private fun toggleProductForFlyer(
        flyerGib: FlyerGibLight,
        flyer: Flyer
    ) = toggleProductS2S.toggle(
        ToggleS2SProductParams(
            productId = flyerGib.id,
            productPage = flyerGib.flyerPage,
            retailerId = flyerGib.resolveRetailerId(flyer),
            flyerId = flyerGib.flyerId,
            flyerTitle = flyer.title,
            startDate = flyer.startDate,
            endDate = flyer.endDate,
            productUrl = flyerGib.publicationUrl,
            productImageUrl = flyerGib.gibCoverImages?.imageUrl,
            priceDecimal = flyerGib.startingPrice?.digits,
            fractionalPrice = flyerGib.price?.digits,
            currency = flyerGib.currency,
            sale = flyerGib.sale,
            title = flyerGib.title,
            pricePrefix = flyerGib.pricePrefix,
            priceSuffix = flyerGib.priceSuffix
        )
    )

    private fun FlyerGibLight.resolveRetailerId(flyer: Flyer): Int {
        // The flyerGib's own retailer is used only when it is positive; for example, a null or 0
        // retailer falls back to flyer.retailerId.
        return when {
            retailer != null && retailer!! > 0 -> retailer!!
            else -> flyer.retailerId
        }
    }

    private fun trackFlyerMemoSave(
        flyerGibId: String,
        flyerGib: FlyerGibLight,
        toggle: StatusS2SToggle
    ) {
        // Only ADDED is tracked, so a toggle that yields any other status records nothing.
        if (toggle == StatusS2SToggle.ADDED) sfTracker.trackEvent(
            DeeplinkEvent.WebFlyerMemoSave(
                flyerGibId = flyerGibId,
                flyerId = flyerGib.flyerId
            )
        )
    }

    /**
     * Mapping uses the country captured at construction.
     */
    private fun mapFlyerGibLight(flyerGibDTO: FlyerGibDTO): FlyerGibLight = flyerGibDTO.toProductDetailsFlyerGib(country)

    private fun mapFlyer(flyerDTO: FlyerDTO): Flyer = flyerDTO.toFlyer()

}
