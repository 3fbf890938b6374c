/*
 * Implements ViewerRouter by choosing which screen to launch for a flyer, a flyer gib or a gib
 * group. openFlyer rejects a missing source or an inactive flyer. When the flyer has no deeplink,
 * or an invalid one, it opens the landing activity, and in the invalid case it also tracks a
 * bad-spotlight event. Otherwise it builds an intent from the first spotlight URL, for either a
 * web view or a retailer detail screen; both paths fill in an unknown category through the
 * repositories and track an open event. openFlyer starts activities with its context parameter,
 * while the other two entry points use the constructor context.
 */
package it.jalvatia.android.viewer.feature.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.base.session.UnknownIdf
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.deeplink.DeeplinkEvent
import com.melretec.sftracker.dvc.session.identifiers.ProductsListIdf
import it.jalvatia.android.R
import it.jalvatia.android.analytics.trackingevents.ui.FlyerWebViewEventUtils
import it.jalvatia.android.data.model.gib.FlyerGibType
import it.jalvatia.android.data.model.interfaces.PlaylistResource
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.session.CategoriesRepository
import it.jalvatia.android.ui.base.activity.web.BaseWebViewActivity
import it.jalvatia.android.ui.base.activity.web.FlyerWebViewActivity
import it.jalvatia.android.ui.flyergibs.FlyerGibsActivityBuilder
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsBuilder
import it.jalvatia.android.ui.search.retailerdetails.toRetailerDetailsTabs
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivityBuilder
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ItemTabBarViewer
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.utils.ext.FlyerExt
import it.jalvatia.android.utils.ext.startFlyerWebViewIntent
import it.jalvatia.android.utils.ext.startLandingFlyerActivity
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.router.ViewerRouter

/**
 * The tracker is used for the bad-deeplink event only; the retailer-detail path calls
 * SFTrackerProvider.get() itself.
 */
internal class ViewerRouterImpl @JvmOverloads constructor(
    private val context: Context,
    private val tracker: SFTracker = SFTrackerProvider.get()
) : ViewerRouter {
    /**
     * Open a flyer
     *
     * @param context The context where the flyer should be opened
     * @param flyer The flyer to open
     * @param source where the request comes from
     * @param categoryId flyer category
     * @return `true` if resource could be open, `false` otherwise
     */
    override fun openFlyer(
        context: Context,
        flyer: Flyer,
        source: ImpressionIdentifier?,
        categoryId: Int
    ): Boolean {
        // Check if info of flyer are ready
        source ?: return false
        // Any value below 1, for example 0, counts as inactive, and nothing is launched.
        if (flyer.isActive < 1) {
            return false
        }

        // If flyer doesn't have deeplink start an AnonymousActivity with ItemTabBar
        if (!flyer.hasDeeplink()) {
            startItemTabBarAnonymousActivity(flyer, context, source, categoryId)
            return true
        }

        // If there is a deeplink check if it is valid or not.
        // If the deeplink is not valid it tracks an error event and starts an AnonymousActivity with ItemTabBar
        if (!flyer.hasValidDeeplink(context)) {
            // Only the first spotlight URL is examined, and the event is sent only when that URL
            // is not null.
            val deeplink = flyer.settings?.spotlights?.get(0)?.url
            deeplink?.let {
                tracker.trackEvent(
                    DeeplinkEvent.BadFlyerSpotlight(
                        flyerId = flyer.id,
                        deeplink = deeplink
                    )
                )
            }
            startItemTabBarAnonymousActivity(flyer, context, source, categoryId)
            return true
        }

        // Start activity with deeplink
        createDeepLinkIntent(flyer, context, categoryId, source)?.let { context.startActivity(it) }
        return true
    }

    private fun createDeepLinkIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        source: ImpressionIdentifier,
    ): Intent? {
        // The web-view check runs first, so a flyer matching both kinds opens the web view.
        return when {
            FlyerExt.isDeepLinkWebview(flyer) -> {
                createWebViewIntent(flyer, context, categoryId, source)
            }
            FlyerExt.isDeepLinkRetailerDetail(flyer) ->
                createRetailerDetailIntent(flyer, context, categoryId, source)
            else -> null
        }
    }

    private fun createRetailerDetailIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        source: ImpressionIdentifier,
    ): Intent? {

        // The URL is split into path segments, and positions come from the companion constants.
        // With three segments the third is the retailer id; a fourth segment names the tab to
        // show; any further segments are ignored.
        val deeplink = flyer.settings?.spotlights?.get(0)?.url
        val uri = Uri.parse(deeplink)
        val pathSegments = uri.pathSegments

        // Fewer than three segments gives no intent.
        if (pathSegments.isEmpty() || hasTooFewPathSegments(pathSegments.size)) {
            return null
        }

        // toInt throws NumberFormatException when this segment is not numeric; nothing here
        // catches it.
        val retailerId = pathSegments[INDEX_RETAILER_ID].toInt()
        // A retailer id not known to the repository gives no intent.
        val retailer = RetailersRepository.get().getRetailerById(retailerId) ?: return null
        val retailerDetailBuilder =
            RetailerDetailsBuilder().with(context).from(source).retailer(retailer)

        if (hasTabSegment(pathSegments.size)) {
            val tab = pathSegments[INDEX_TAB]
            retailerDetailBuilder.showTab(tab.toRetailerDetailsTabs())
        }

        // For webview trackers
        val event = FlyerWebViewEventUtils.flyerOpenWebView(
            flyer = flyer,
            categoryId = resolveCategoryId(categoryId, flyer.retailerId),
            mutatedURLString = deeplink,
            referer = source,
            spotlightUrl = null
        )
        // The open event is tracked as soon as the intent is built, before the caller starts it.
        SFTrackerProvider.get().trackEvent(event)

        return retailerDetailBuilder.build().intent()
    }

    /**
     * With a minimum of 3, this is true for four or more segments.
     */
    private fun hasTabSegment(pathSize: Int) = pathSize >= MIN_COUNT_PATH_SEGMENTS + 1

    private fun hasTooFewPathSegments(pathSize: Int) =
        pathSize < MIN_COUNT_PATH_SEGMENTS


    /**
     * Open webview if the intent deeplink is valid
     */
    private fun createWebViewIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        source: ImpressionIdentifier,
    ): Intent? {
        val deeplink = flyer.settings?.spotlights?.get(0)?.url

        // Targets whatever activity handles the app's internal deeplink action, carrying the URL
        // both as an extra and as normalized intent data.
        val intent = Intent(context.getString(R.string.internal_deeplink_action))
            .putExtra(FlyerWebViewActivity.EXTRA_DL_URL, deeplink)
            .putExtra(FlyerWebViewActivity.EXTRA_FLYER, flyer)
            .putExtra(
                FlyerWebViewActivity.EXTRA_FLYER_CATEGORY,
                resolveCategoryId(categoryId, flyer.retailerId)
            )
            .putExtra("BaseSessionActivity.extraSource", source)
            .putExtra(BaseWebViewActivity.EXTRA_EXTERNAL, false)
            .setDataAndNormalize(Uri.parse(deeplink))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // When no installed activity matches, null is returned and openFlyer launches nothing.
        return if (canResolveIntent(intent, context)) {
            intent
        } else {
            return null
        }
    }

    /**
     * A non-negative id is returned unchanged. A negative id is replaced by the category the
     * repository links to the retailer, for example -1 becomes 7 when that category's id is 7. If
     * no category is found, the result is -1.
     */
    private fun resolveCategoryId(categoryId: Int, retailerId: Int): Int {
        var resolvedId = categoryId
        // If flyer category is unknown let try to to resolve it.
        if (resolvedId < 0) {
            resolvedId =
                CategoriesRepository.get().getCategoryByRetailerId(RetailersRepository.get(), retailerId)?.id
                    ?: -1
        }
        return resolvedId
    }

    private fun canResolveIntent(intent: Intent, context: Context): Boolean {
        val packageManager = context.packageManager
        // Flags 0 means no extra filtering of the matches; any match counts as resolvable.
        val resolveInfo = packageManager.queryIntentActivities(intent, 0)
        return resolveInfo.isNotEmpty()
    }

    /**
     * Start an activity to display shopping playlist S2S (aka Flyer)
     */
    private fun startItemTabBarAnonymousActivity(
        flyer: Flyer,
        context: Context,
        source: ImpressionIdentifier,
        categoryId: Int
    ) {
        // A request from the products list opens the products tab; every other source opens the
        // viewer tab.
        val openingTab =
            if (source == ProductsListIdf)
                ItemTabBarViewer.PRODUCTS
            else
                ItemTabBarViewer.VIEWER

        // Create LandingFlyerActivity intent
        LandingFlyerActivityBuilder()
            .with(context)
            .from(source)
            .openingTab(openingTab)
            .viewerData(
                ViewerBaseData(
                    id = flyer.id,
                    type = FlyerExt.getTrackerFlyerType(flyer),
                    categoryId = categoryId,
                    source = source,
                    carouselDescription = flyer.sectionCarouselId
                )
            )
            .build()
            .start()
    }

    /**
     * Open a flyerGib
     */
    override fun openFlyerGib(flyerGib: FlyerGib, source: ImpressionIdentifier, categoryID: Int) =
        when (flyerGib.type) {
            // S2S gibs go to the web view with the given category, while other types open the
            // landing screen with the gib's own playlist category instead of categoryID.
            FlyerGibType.S2S -> flyerGib.startFlyerWebViewIntent(context, source, categoryID)
            else -> startLandingFlyerActivity(
                flyer = flyerGib,
                context = context,
                source = source,
                playlistType = flyerGib.shoppingPlaylistType,
                categoryId = flyerGib.shoppingPlaylistCategory
            )
        }


    override fun openAllFlyerGibs(
        playlistResource: PlaylistResource,
        source: ImpressionIdentifier?,
        categoryId: Int
    ) {
        // A null source is replaced by UnknownIdf for the builder, but getResourceType still
        // receives the original, possibly null, source.
        FlyerGibsActivityBuilder()
            .with(context)
            .from(source ?: UnknownIdf)
            .fromCategory(categoryId)
            .imageType(playlistResource.gibGroupResult.imageType)
            .resource(playlistResource.flyerGibGroup.id)
            .resourceType(playlistResource.getResourceType(source))
            .build()
            .start()
    }

    companion object {
        private const val MIN_COUNT_PATH_SEGMENTS = 3
        private const val MAX_COUNT_PATH_SEGMENTS = 4
        /**
         * Zero-based indexes into the URL path segments: the third segment holds the retailer id
         * and the fourth holds the tab.
         */
        private const val INDEX_RETAILER_ID = 2
        private const val INDEX_TAB = 3
    }
}
