/*
 * Opens the retailer details screen for the retailer id in the link, optionally on a tab named by
 * the next segment. Segments are parsed at construction and set `isDeepLinkValid`.
 * `launchDeeplink` first asks `RetailersRepository` for the retailer. Only if that returns null
 * does it query the retailer DAO off the main thread. Both paths end in `launchRetailerDetails`,
 * which reports the built intent through `onCorrectResult`. A DAO error reports failure instead.
 */
package it.jalvatia.android.ui.launchers.deeplinks.links

import android.content.Context
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.networking.service.retailer.response.RetailerDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.jalvatia.android.data.mapper.RetailerMapper
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsBuilder
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsTabsUtil
import it.jalvatia.android.utils.ext.StringExt
import kotlin.jvm.JvmField

class RetailerDetailsDL(
    context: Context,
    pushSource: ImpressionIdentifier?,
    deepLinkSegments: List<String>
) : BaseDeepLinkBehavior(context, pushSource, deepLinkSegments) {

    companion object {
        @JvmField
        val ACTION_NAMES = arrayOf(
            "_screens/retailer_details"
        )
    }

    private var retailerId: Int = -1
    /**
     * Stays 0 when the link has no third segment.
     */
    private var tab: Int = 0

    init {
        parseSegments()
    }

    override fun isValid(): Boolean {
        return isDeepLinkValid
    }

    override fun launchDeeplink() {
        loadRetailer(retailerId)
    }

    private fun launchRetailerDetails(
        retailer: Retailer
    ) {
        val intent = RetailerDetailsBuilder()
            .with(context)
            .from(source)
            .showTab(tab)
            .retailer(retailer)
            .build()
            .intent()
        onCorrectResult(intent)
    }

    private fun parseSegments() {
        // For example, `["r", "17", "x"]` gives retailer 17 and the tab that
        // `RetailerDetailsTabsUtil` maps "x" to.
        if (deepLinkSegments.size > 1) {
            retailerId = StringExt.tryToGetInt(deepLinkSegments[1], -1)
        }
        if (deepLinkSegments.size > 2) {
            tab = RetailerDetailsTabsUtil.toRetailerDetailsTabs(deepLinkSegments[2])
        }
        // Only a positive id counts as valid, so a missing or unreadable id leaves the link
        // invalid.
        isDeepLinkValid = retailerId > 0
    }

    private fun loadRetailer(retailerId: Int) {
        // A non-null repository result opens the screen at once, on the calling thread, with no
        // network or DAO work.
        RetailersRepository.get().getRetailerById(retailerId)?.run {
            launchRetailerDetails(this)
        } ?: kotlin.run {
            ApiOrchestratorProvider.getApiOrchestration().retailerDao.getRetailerById(retailerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { mapToRetailer(it) }
                .subscribe(::onRetailerLoaded, ::onRetailerError)
        }
    }

    private fun mapToRetailer(retailerDTO: RetailerDTO): Retailer {
        return RetailerMapper.toRetailer(retailerDTO)
    }

    private fun onRetailerLoaded(retailer: Retailer) {
        launchRetailerDetails(retailer)
    }

    private fun onRetailerError(throwable: Throwable) {
        // The error itself is not logged. The `true` argument is the same one the other link
        // handlers pass on failure.
        onFailureResult(true)
    }
}
