/*
 * Opens a flyer item either in a web view or in the landing flyer viewer. For the web view,
 * startFlyerWebViewIntent loads the flyer from the DAO on the IO scheduler and maps it. On the
 * main thread it then stores the flyer on the FlyerGib before building and starting the intent,
 * and load errors are only logged through Timber. startLandingFlyerActivity does no lookup: it
 * builds viewer data from the item's own ids and opens the viewer at the product detail on its
 * page.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.content.Intent

import com.melretec.core.sftracker.ImpressionIdentifier

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.data.mapper.flyer.toFlyer
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.ui.base.activity.web.FlyerWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityUrlBuilder
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivityBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

import timber.log.Timber

/**
 * Builds the web view intent for the publication URL with four extras: the retailer id (-1 when
 * flyer is null), the flyer, the category, and an S2S flag set to true.
 */
private fun buildFlyerWebViewIntent(
    flyerGib: FlyerGib,
    context: Context,
    source: ImpressionIdentifier,
    categoryID: Int
): Intent = WebViewActivityUrlBuilder().with(context)
    .toActivity(FlyerWebViewActivity::class.java)
    .url(flyerGib.publicationUrl)
    .from(source)
    .build()
    .intent()
    .putExtra(
        FlyerWebViewActivity.EXTRA_RETAILER_ID,
        flyerGib.flyer?.retailerId ?: -1
    )
    .putExtra(FlyerWebViewActivity.EXTRA_FLYER, flyerGib.flyer)
    .putExtra(FlyerWebViewActivity.EXTRA_FLYER_CATEGORY, categoryID)
    .putExtra(FlyerWebViewActivity.EXTRA_FLYER_IS_S2S, true)

private fun launchFlyerWebView(
    flyerGib: FlyerGib,
    context: Context,
    source: ImpressionIdentifier,
    categoryID: Int,
    flyer: Flyer
) {
    // Assigned before the intent is built, so the extras carry the freshly loaded flyer and its
    // retailer id rather than any earlier value.
    flyerGib.flyer = flyer
    context.startActivity(buildFlyerWebViewIntent(flyerGib, context, source, categoryID))
}

fun FlyerGib.startFlyerWebViewIntent(
    context: Context,
    source: ImpressionIdentifier,
    categoryID: Int
) {
    // The returned subscription is not kept, so the caller cannot cancel this load.
    ApiOrchestratorProvider.getApiOrchestration().flyerDao.getFlyer(flyerId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { it.toFlyer() }
        .subscribe(
            { flyer -> launchFlyerWebView(this, context, source, categoryID, flyer) },
            Timber::e
        )
}

fun FlyerGib.startLandingFlyerActivity(
    context: Context,
    source: ImpressionIdentifier,
    shoppingPlaylistType: ImpressionIdentifier?,
    shoppingPlaylistCategory: Int
) {
    LandingFlyerActivityBuilder()
        .with(context)
        .from(source)
        .viewerData(
            ViewerBaseData.Builder()
                .setFlyerId(flyerId)
                .setSource(source)
                .setGibGroupId(optionalGibGroupIdOrigin)
                .setShoppingPlaylistType(shoppingPlaylistType)
                .setShoppingPlaylistCategory(shoppingPlaylistCategory)
                .build()
        ).openProductDetail(id, flyerPage)
        .build()
        .start()
}
