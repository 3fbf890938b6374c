/*
 * Decides which screen a flyer or flyer gib opens, and builds or launches the Intent for it.
 * openFlyer delegates to buildViewerIntent, which for spotlight flyers first tries
 * createFlyerIntent. A spotlight path yields an in-app web view intent and a spotlight deeplink
 * yields a retailer details intent. A null result falls back to the landing viewer.
 * createLandingIntent, openGibFlyer and buildViewerIntent track FlyerPaused before navigating. In
 * the spotlight paths, negative category ids are replaced through resolveCategoryId before they
 * reach tracking or intent extras.
 */
package it.jalvatia.android.viewer.feature.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.device.viewer.FlyerPaused
import com.melretec.sftracker.dvc.deeplink.BadFlyerSpotlight
import com.melretec.sftracker.dvc.session.identifiers.DismissEventId
import it.jalvatia.android.analytics.trackingevents.domain.TrackingEventBuilder
import it.jalvatia.android.data.model.gib.FlyerGibType
import it.jalvatia.android.data.model.interfaces.PlaylistResource
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.base.activity.web.BaseWebViewActivity
import it.jalvatia.android.ui.flyergibs.FlyerGibActivityBuilder
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsActivityBuilder
import it.jalvatia.android.ui.search.retailerdetails.StoreIdParser
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivity
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerIntentBuilder
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity
import it.jalvatia.android.utils.ext.getTrackerType
import it.jalvatia.android.utils.ext.hasSpotlightDeeplink
import it.jalvatia.android.utils.ext.hasSpotlightPath
import it.jalvatia.android.utils.ext.launchFlyerWebView
import it.jalvatia.android.utils.ext.openLandingActivity
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.router.ViewerRouter
import it.evsaria.android.R

class FlyerRouter(
    private val tracker: Tracker,
    private val brochureViewerController: BrochureViewerController,
    private val trackingEventBuilder: TrackingEventBuilder
) : ViewerRouter {

    override fun openFlyerGibs(
        context: Context,
        resource: PlaylistResource,
        origin: TrackingOrigin?,
        sourceCategoryId: Int
    ) {
        // A null origin becomes UnknownSession for the builder, while getResourceType still
        // receives the origin as passed, possibly null.
        FlyerGibActivityBuilder()
            .withContext(context)
            .withOrigin(origin ?: UnknownSession)
            .setSourceCategoryId(sourceCategoryId)
            .setImageType(resource.gibGroupResult.imageType)
            .setResourceId(resource.flyerGibGroup.id)
            .setResourceType(resource.getResourceType(origin))
            .putExtras()
            .launch()
    }

    override fun createLandingIntent(
        context: Context,
        origin: TrackingOrigin,
        viewerData: ViewerBaseData,
        pushId: Long?,
        productDetail: ProductDetail?
    ): Intent {
        tracker.track(FlyerPaused)

        val builder = LandingFlyerIntentBuilder()
            .withContext(context)
            .withOrigin(origin)
            .withViewerData(viewerData)

        // Push id and enrichment are set only when provided; ProductDetail's fields go to
        // withEnrichment as they are, nullable.
        pushId?.let { builder.withPushId(it) }
        productDetail?.let { builder.withEnrichment(it.enrichmentId, it.pageToOpen) }

        return builder.fillIntent().build()
    }

    override suspend fun openGibFlyer(
        context: Context,
        gib: FlyerGib,
        origin: TrackingOrigin,
        resultWebCode: Int
    ) {
        tracker.track(FlyerPaused)

        // Only S2S gibs open the web view, and resultWebCode is used only there. Every other type
        // goes to the landing activity with the gib's playlist type and category.
        when (gib.type) {
            FlyerGibType.S2S -> {
                launchFlyerWebView(gib, context, origin, resultWebCode)
            }
            else -> {
                openLandingActivity(
                    flyerGib = gib,
                    context = context,
                    origin = origin,
                    shoppingPlaylistType = gib.shoppingPlaylistType,
                    shoppingPlaylistCategory = gib.shoppingPlaylistCategory
                )
            }
        }
    }

    override fun buildViewerIntent(
        context: Context,
        flyer: Flyer,
        origin: TrackingOrigin?,
        categoryId: Int,
        trackingSortOrder: String?
    ): Intent? {
        // A null origin or a flyer with no pages (pageCount 0) yields null before FlyerPaused is
        // tracked, so openFlyer then returns false with nothing recorded.
        if (origin == null || flyer.pageCount < 1) return null
        tracker.track(FlyerPaused)

        // A spotlight flyer that cannot open its spotlight, or whose spotlight intent comes back
        // null, is reported with its first spotlight URL when one exists. It then opens in the
        // regular viewer like any other flyer.
        if (flyer.isSpotlight) {
            if (flyer.canOpenSpotlight(context)) {
                val spotlightIntent = createFlyerIntent(flyer, context, categoryId, origin, trackingSortOrder)
                if (spotlightIntent != null) {
                    return spotlightIntent
                }
            }
            flyer.settings?.spotlights
                ?.get(0)
                ?.url
                ?.let { tracker.track(BadFlyerSpotlight(flyer.id, it)) }
        }

        // Identity check against the DismissEventId object: only that origin opens the products
        // tab, and every other origin opens the viewer tab.
        val openingTab = if (origin === DismissEventId) ViewerTab.PRODUCTS else ViewerTab.VIEWER
        return LandingFlyerIntentBuilder()
            .withContext(context)
            .withOrigin(origin)
            .withOpeningTab(openingTab)
            .withViewerData(
                ViewerBaseData(
                    id = flyer.id,
                    sourceType = getTrackerType(flyer),
                    sourceCategoryId = categoryId,
                    sourceOrigin = origin,
                    startPage = flyer.startPage,
                    endPage = flyer.endPage,
                    publicationUrl = flyer.publicationUrl
                )
            )
            .withTrackingSortOrder(trackingSortOrder)
            .fillIntent()
            .build()
    }

    override fun openFlyer(
        context: Context,
        flyer: Flyer,
        origin: TrackingOrigin?,
        categoryId: Int,
        trackingSortOrder: String?
    ): Boolean {
        val intent = buildViewerIntent(context, flyer, origin, categoryId, trackingSortOrder)
        if (intent == null) return false

        // When called from a LandingFlyerActivity, finishAffinity closes it and the activities
        // below it in the task that share its affinity, so the new viewer does not stack on the
        // old one.
        if (context is LandingFlyerActivity) {
            context.finishAffinity()
        }

        context.startActivity(intent)
        return true
    }

    /**
     * Negative means unknown: the category comes from the session for the retailer, or -1 if none
     * is found. Example: (-1, 42) gives retailer 42's session category id or -1, and (5, 42) gives
     * 5.
     */
    private fun resolveCategoryId(categoryId: Int, retailerId: Int): Int {
        if (categoryId < 0) {
            val session = SessionManager.getInstance()
            val retailerDB = RetailerRepository.getInstance()
            return session.getCategory(retailerDB, retailerId)?.id ?: -1
        }

        return categoryId
    }

    /**
     * True when at least one activity matches the intent; for the package-pinned web view intent,
     * only this app's activities count.
     */
    private fun canResolveIntent(intent: Intent, context: Context): Boolean {
        return context
            .packageManager
            .queryIntentActivities(intent, 0)
            .isNotEmpty()
    }

    private fun createFlyerIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        openingOrigin: TrackingOrigin?,
        trackingSortOrder: String?
    ): Intent? = when {
        // The path check comes first, so a flyer with both a spotlight path and a deeplink opens
        // the web view. Neither gives null, which triggers the viewer fallback.
        hasSpotlightPath(flyer) -> {
            createWebViewIntent(flyer, context, categoryId, openingOrigin, trackingSortOrder)
        }

        hasSpotlightDeeplink(flyer) -> {
            createSpotlightIntent(flyer, context, categoryId, openingOrigin, trackingSortOrder)
        }

        else -> {
            null
        }
    }

    private fun createSpotlightIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        openingOrigin: TrackingOrigin?,
        trackingSortOrder: String?
    ): Intent? {
        val spotLink = flyer
            .settings
            ?.spotlights
            ?.get(0)
            ?.url

        // The spotlight URL's path must have at least three segments, the third being a numeric
        // retailer id; toInt throws on a non-numeric segment. Example: /a/b/123 opens retailer
        // 123, and /a/b/123/9 also passes segment 9 to StoreIdParser as the store.
        val segments = Uri.parse(spotLink).pathSegments

        if (segments.isEmpty() || isShortPath(segments.size)) return null

        val retailerId = segments[2].toInt()

        // An unknown retailer returns null before anything is closed or tracked, so
        // buildViewerIntent falls back to the viewer.
        val retailer = RetailerRepository.getInstance().getRetailer(retailerId) ?: return null

        val builder = RetailerDetailsActivityBuilder()
            .withContext(context)
            .withOrigin(openingOrigin)
            .setRetailer(retailer)

        if (isFullPath(segments.size)) {
            val storeId = StoreIdParser.parse(segments[3])
            builder.setStoreId(storeId)
        }

        // The open state is read before closing, so isFwfVisible in the tracking event records
        // whether the viewer was showing when the spotlight was chosen.
        val viewerOpen = brochureViewerController.isViewerOpen()
        if (viewerOpen) {
            brochureViewerController.closeViewer()
        }

        val event = trackingEventBuilder.build(
            flyer = flyer,
            categoryId = resolveCategoryId(categoryId, flyer.retailerId),
            flyerSpotLink = spotLink,
            openingOrigin = openingOrigin,
            viewerStartOrigin = null,
            isFwfVisible = viewerOpen,
            trackingSortOrder = trackingSortOrder
        )
        tracker.track(event)

        return builder
            .putExtras()
            .build()
    }

    private fun createWebViewIntent(
        flyer: Flyer,
        context: Context,
        categoryId: Int,
        openingOrigin: TrackingOrigin?,
        trackingSortOrder: String?
    ): Intent? {
        val spotLink = flyer
            .settings
            ?.spotlights
            ?.get(0)
            ?.url

        // The internal deeplink action is pinned to this app's package and carries the spotlight
        // URL both as an extra and as normalized data. CLEAR_TOP closes activities above an
        // existing instance of the target in the task.
        val intent = Intent(context.getString(R.string.internal_deeplink_action))
            .putExtra(FlyerWebViewActivity.dlUriKey, spotLink)
            .putExtra(FlyerWebViewActivity.flyerKey, flyer)
            .putExtra(FlyerWebViewActivity.categoryKey, resolveCategoryId(categoryId, flyer.retailerId))
            .putExtra("BaseSessionActivity.extraSource", openingOrigin)
            .putExtra(BaseWebViewActivity.keyFlag, false)
            .putExtra(FlyerWebViewActivity.sortOrderKey, trackingSortOrder)
            .setDataAndNormalize(Uri.parse(spotLink))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .also { it.setPackage(context.packageName) }

        // Returns null when no activity in this package handles the intent, which sends
        // buildViewerIntent to the viewer fallback.
        return intent.takeIf { canResolveIntent(intent, context) }
    }

    /**
     * Four or more path segments mean the fourth is a store id, while fewer than three cannot hold
     * a retailer id.
     */
    private fun isFullPath(size: Int): Boolean = size >= 4

    private fun isShortPath(size: Int): Boolean = size < 3

    /**
     * Optional enrichment to open in the landing viewer; createLandingIntent applies it only when
     * the whole object is non-null.
     */
    data class ProductDetail(val enrichmentId: String?, val pageToOpen: Int?)
}
