/*
 * Opens a content deep link by reading a flyer id and an optional flyerGib id from the link
 * segments at construction, then showing the matching flyer or flyerGib in the viewer. Direct
 * launch is unsupported, so the work starts in onApiEngineReady: the flyer is fetched on the IO
 * scheduler, and the flyerGib is fetched next when an id for it was parsed. A failed flyerGib
 * fetch falls back to the plain flyer, and a missing flyer id or a failed flyer fetch reports
 * failure.
 */
package it.jalvatia.android.ui.launchers.deeplinks.links

import android.annotation.SuppressLint
import android.content.Context

import com.melretec.core.Country
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.deeplink.DeeplinkEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.R
import it.jalvatia.android.data.mapper.toFlyerGib
import it.jalvatia.android.data.mapper.flyer.toFlyer
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.utils.ext.StringExt
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.feature.router.ViewerRouterImpl

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class WebContentDL @JvmOverloads constructor(
    context: Context,
    pushSource: ImpressionIdentifier?,
    deepLinkSegments: List<String>,
    private val country: Country? = getCountryManager().currentCountry
) : BaseDeepLinkBehavior(context, pushSource, deepLinkSegments) {

    companion object {
        /**
         * Only a link with exactly this many segments yields a flyerGib id, read from index 2;
         * shorter or longer links set the flyer id alone.
         */
        const val FLYER_SEGMENTS_MAX_SIZE = 3
        @JvmField val ACTION_NAMES = arrayOf("_screens/content")
    }

    /**
     * Stays -1 until parsing succeeds, so isValid and onApiEngineReady treat the link as unusable.
     */
    private var flyerId: Int = -1

    private var flyerGibId: String? = null

    private val viewerRouter by lazy { ViewerRouterImpl(context) }

    init {
        parseDeepLinkSegments()
    }

    override fun isValid(): Boolean {
        return flyerId >= 0
    }

    override fun requireApiEngine(): Boolean {
        return true
    }

    override fun launchDeeplink() = throw UnsupportedOperationException()

    @SuppressLint("CheckResult")
    override fun onApiEngineReady() {
        if (flyerId < 0) {
            onFailureResult(true)
            return
        }

        // The DTO mapping comes after observeOn, so it runs on the main thread; any fetch or
        // mapping error goes to onFlyerError.
        ApiOrchestratorProvider.getApiOrchestration().flyerDao
            .getFlyer(flyerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::mapFlyer)
            .subscribe(this::onFlyerReady, this::onFlyerError)
    }

    private fun onFlyerReady(flyer: Flyer) {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val safeFlyerGibId = flyerGibId
        if (safeFlyerGibId != null) {
            // has flyerGib
            openFlyerGibById(flyer, safeFlyerGibId)
        } else {
            // no flyerGib
            openFlyerOrFallback(flyer)
        }
    }

    @SuppressLint("CheckResult")
    private fun openFlyerGibById(flyer: Flyer, safeFlyerGibId: String) {
        ApiOrchestratorProvider.getApiOrchestration().flyerGibDao
            .getFlyerGibForId(safeFlyerGibId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::mapFlyerGib)
            .subscribe({ flyerGib: FlyerGib -> openFlyerGib2(flyer, flyerGib) }, { throwable -> onFlyerGibError(flyer, throwable) })
    }

    private fun onFlyerGibError(flyer: Flyer, throwable: Throwable) {
        openFlyerOrFallback(flyer)
    }

    private fun openFlyerOrFallback(flyer: Flyer) {
        // A flyer with a valid deeplink is opened. One whose deeplink fails validation is tracked
        // with its first spotlight URL, or an empty string when there is none, before failing. A
        // flyer with no deeplink fails without tracking.
        if (flyer.hasDeeplink()) {
            if (flyer.hasValidDeeplink(context)) {
                onCorrectResult(null)
                viewerRouter.openFlyer(context, flyer, source)
                return
            }
            val safeDeeplink = flyer.settings?.spotlights?.getOrNull(0)?.url.orEmpty()
            SFTrackerProvider.get().trackEvent(DeeplinkEvent.BadFlyerSpotlight(flyer.id, safeDeeplink))
        }

        onFailureResult(true)
    }

    private fun openFlyerGib2(flyer: Flyer, flyerGib: FlyerGib) {
        val retailerCategory = RetailersRepository.get().getRetailerById(flyer.retailerId)
        // Stays -1 when the repository has no retailer for the flyer's retailerId.
        var categoryId = -1
        if (retailerCategory != null) {
            categoryId = retailerCategory.categoryId
        }
        // The fetched flyer is attached to the flyerGib before routing, so the viewer gets both
        // together.
        flyerGib.flyer = flyer
        viewerRouter.openFlyerGib(
            flyerGib = flyerGib,
            source = source,
            categoryId = categoryId
        )
    }

    private fun parseDeepLinkSegments() {
        // With zero or one segment nothing is parsed and flyerId stays -1. Example: segments [a,
        // 42, g7] give flyerId 42 and flyerGibId g7, [a, 42] gives flyerId 42 only, and a
        // non-numeric second segment gives -1.
        if (deepLinkSegments.size <= 1) {
            return
        }

        if (deepLinkSegments.size == FLYER_SEGMENTS_MAX_SIZE) {
            flyerGibId = deepLinkSegments[2]
        }
        flyerId = StringExt.tryToGetInt(deepLinkSegments[1], -1)
        isDeepLinkValid = flyerId > 0
    }

    private fun mapFlyer(flyerDTO: FlyerDTO): Flyer = flyerDTO.toFlyer()

    private fun mapFlyerGib(flyerGibDTO: FlyerGibDTO): FlyerGib = flyerGibDTO.toFlyerGib(country = country)

    override fun getLoadingMessage(): String {
        return context.getString(R.string.activity_viewer_open_flyer_message)
    }

    private fun onFlyerError(throwable: Throwable) {
        onFailureResult(true)
    }

}
