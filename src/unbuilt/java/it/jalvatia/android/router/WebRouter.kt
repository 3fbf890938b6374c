/*
 * Opens URLs in the system browser or in in-app web view activities built with
 * WebViewActivityBuilder, and builds flyer web view intents. The tracker is claimed from
 * TrackerSingleton unless one is passed in.
 */
package it.jalvatia.android.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melretec.common.router.RouterContract
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.device.viewer.FlyerPaused
import com.melretec.sftracker.dvc.TrackerSingleton
import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity
import it.jalvatia.android.utils.intent.IntentHelper

class WebRouter(private val context: Context, private val tracker: Tracker) : RouterContract {
    constructor(context: Context): this(context, TrackerSingleton.instance.claim())

    /**
     * Picks the web view activity class for a page type; DcWeb maps to DCWebViewActivity.
     */
    private fun webActivityFor(pageType: RouterContract.PageType): Class<out Activity> =
        when(pageType){
            RouterContract.PageType.DcWeb -> DCWebViewActivity::class.java
        }


    override fun openExternalUrl(url: String) {
        IntentHelper.openUrl(context, url)
    }

    override fun createFlyerWebIntent(
        context: Context,
        url: String?,
        origin: TrackingOrigin,
        extras: Bundle
    ): Intent {
        // Reports FlyerPaused as soon as the intent is requested, before it is built or started.
        tracker.track(FlyerPaused)
        // Uses the context argument rather than the router's own. The caller's extras are added
        // last, so on a shared key they replace the builder's values.
        return WebViewActivityBuilder()
            .withContext(context)
            .withActivityClass(FlyerWebViewActivity::class.java)
            .withUrl(url)
            .withTracker(origin)
            .prepareExtras()
            .buildIntent()
            .putExtras(extras)
    }


    /**
     * Open an in App web contents à la WebView FullScreen
     */

    override fun openWebPage(pageType: RouterContract.PageType, url: String, origin: TrackingOrigin) =
        WebViewActivityBuilder()
            .withContext(context)
            .withTracker(origin)
            .withActivityClass(webActivityFor(pageType))
            .withUrl(url)
            .prepareExtras()
            .launch()
}
