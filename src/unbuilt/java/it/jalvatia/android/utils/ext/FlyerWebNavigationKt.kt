/*
 * Opens a FlyerGib either in a flyer web view or in the landing activity. launchFlyerWebView
 * fetches the flyer by flyerId, stores it on the receiver's flyer property, then builds and starts
 * the intent. buildFlyerWebIntent reads that property, so the assignment must happen before it
 * runs. openLandingActivity needs no fetch and passes the gib's identifiers and positions through
 * a ViewerBaseData into the landing intent.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.content.Intent

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.data.mapper.flyer.toFlyer
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerIntentBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

private fun FlyerGib.buildFlyerWebIntent(
    context: Context,
    origin: TrackingOrigin,
    flyerBubblePosition: Int
): Intent {
    // Builds the base web view intent for publicationUrl and origin, then adds flyer extras; a
    // null flyer gives retailer id -1 and a false next-type flag, while the S2S flag is always
    // true.
    return WebViewActivityBuilder()
        .withContext(context)
        .withActivity(FlyerWebViewActivity::class.java)
        .withUrl(publicationUrl)
        .withOrigin(origin)
        .prepareExtras()
        .build()
        .putExtra(FlyerWebViewActivity.retailerIdKey, flyer?.resourceId ?: -1)
        .putExtra(FlyerWebViewActivity.flyerKey, flyer)
        .putExtra(FlyerWebViewActivity.categoryKey, flyerBubblePosition)
        .putExtra(FlyerWebViewActivity.isS2SKey, true)
        .putExtra(FlyerWebViewActivity.isNextTypeKey, flyer?.isStoreAnnouncement() ?: false)
}

suspend fun FlyerGib.launchFlyerWebView(
    context: Context,
    origin: TrackingOrigin,
    flyerBubblePosition: Int
) {
    // Suspends on the network call; an unsuccessful response leaves flyer null, so the property is
    // not set and no activity starts.
    val response = NetworkingHolder.client.flyerService().getFlyer(flyerId)
    val flyer = if(response.isSuccess) response.getOrThrow().toFlyer() else null
    flyer?.let {
        this.flyer = it
        context.startActivity(buildFlyerWebIntent(context, origin, flyerBubblePosition))
    }
}

fun FlyerGib.openLandingActivity(
    context: Context,
    flyerTrackingOrigin: TrackingOrigin,
    fallbackTrackingOrigin: TrackingOrigin?,
    flyerBubblePosition: Int
) {
    // The flyer tracking origin goes both to the intent builder and into the viewer data, and
    // fillIntent runs before start.
    LandingFlyerIntentBuilder()
        .withContext(context)
        .withOrigin(flyerTrackingOrigin)
        .withViewerData(
            ViewerBaseData.Builder()
                .withFlyerId(flyerId)
                .withTrackingOrigin(flyerTrackingOrigin)
                .withGibGroupId(optionalGibGroupIdOrigin)
                .withParentId(parentId)
                .withFallbackOrigin(fallbackTrackingOrigin)
                .withPosition(flyerBubblePosition)
                .build()
        )
        .withPushIdOrNothing(id, settingsCount)
        .withPositionGibCollection(positionInCollection)
        .fillIntent()
        .start()
}
