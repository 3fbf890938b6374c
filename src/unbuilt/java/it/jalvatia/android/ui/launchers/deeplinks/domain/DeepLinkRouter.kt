/*
 * Routes a deep link URI to the link object that handles its screen. resolve copies the path
 * segments, merges a leading _screens or _actions segment with the next one, and tests the first
 * segment against each link class's PATHS in a fixed order. It builds the first match from the
 * context, tracking origin and segments, and some links also take a size limit, the viewer router,
 * the position provider, the start time, extras or the url query parameter. A URI with no match is
 * reported to the fallback sink and yields null.
 */
package it.jalvatia.android.ui.launchers.deeplinks.domain

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkResult
import it.jalvatia.android.ui.launchers.deeplinks.links.BrandLink
import it.jalvatia.android.ui.launchers.deeplinks.links.CatalogLink
import it.jalvatia.android.ui.launchers.deeplinks.links.CategoryLink
import it.jalvatia.android.ui.launchers.deeplinks.links.FlyerLink
import it.jalvatia.android.ui.launchers.deeplinks.links.HomeLink
import it.jalvatia.android.ui.launchers.deeplinks.links.OfferLink
import it.jalvatia.android.ui.launchers.deeplinks.links.ProductDetailLink
import it.jalvatia.android.ui.launchers.deeplinks.links.ProductLink
import it.jalvatia.android.ui.launchers.deeplinks.links.ProductListLink
import it.jalvatia.android.ui.launchers.deeplinks.links.RetailerLink
import it.jalvatia.android.ui.launchers.deeplinks.links.SettingsLink
import it.jalvatia.android.ui.launchers.deeplinks.links.ShoppingListLink
import it.jalvatia.android.ui.launchers.deeplinks.links.StoreLink
import it.jalvatia.android.ui.launchers.deeplinks.links.StoreListLink
import it.jalvatia.android.ui.launchers.deeplinks.links.UrlLink
import it.jalvatia.android.ui.launchers.deeplinks.links.UserLink
import it.jalvatia.android.ui.launchers.deeplinks.links.WebViewDeepLinkHandler
import it.jalvatia.android.ui.launchers.deeplinks.links.WebViewLink
import it.jalvatia.android.viewer.contract.router.ViewerRouter

class DeepLinkRouter(
    private val viewerRouter: ViewerRouter,
    private val locationProvider: PositionProvider,
    private val fallbackTracker: DeepLinkEventSink
) : DeepLinkResolver {

    companion object

    /**
     * True only when query is non-null and equals one element of paths; a null array never
     * matches.
     */
    private fun matchesAny(query: String?, paths: Array<String>?) =
        paths?.any { it == query } == true && query != null

    private fun isProductLink(path: String) = matchesAny(path, ProductLink.PATHS)

    private fun isStoreLink(path: String) = matchesAny(path, StoreLink.PATHS)

    private fun isCatalogLink(path: String) = matchesAny(path, CatalogLink.PATHS)

    private fun isOfferLink(path: String) = matchesAny(path, OfferLink.PATHS)

    /**
     * Flyer paths match only when there are at most four segments, so a longer flyer path falls
     * through to the later tests.
     */
    private fun isFlyerLink(path: String, pathSize: Int) = matchesAny(path, FlyerLink.PATHS) && pathSize <= 4

    private fun isHomeLink(path: String) = matchesAny(path, HomeLink.PATHS)

    /**
     * These are the prefixes that normalizePath joins with the segment after them; for example,
     * [_screens, home] becomes [_screens/home], and that compound value is what gets matched
     * against each link's PATHS.
     */
    private fun isActionPath(path: String) = matchesAny(path, arrayOf("_screens", "_actions"))

    /**
     * Product list paths match only when there are one or two segments.
     */
    private fun isProductListLink(path: String, pathSize: Int) = matchesAny(path, ProductListLink.PATHS) && pathSize <= 2

    private fun isBrandLink(path: String) = matchesAny(path, BrandLink.PATHS)

    private fun isUrlLink(path: String) = matchesAny(path, UrlLink.PATHS)

    private fun isStoreListLink(path: String) = matchesAny(path, StoreListLink.PATHS)

    private fun isCategoryLink(path: String) = matchesAny(path, CategoryLink.PATHS)

    private fun isShoppingListLink(path: String) = matchesAny(path, ShoppingListLink.PATHS)

    private fun isRetailerLink(path: String) = matchesAny(path, RetailerLink.PATHS)

    private fun isSettingsLink(path: String) = matchesAny(path, SettingsLink.PATHS)

    /**
     * Needs at least three segments and tests the first two joined with a slash; for example, [p,
     * 12, x] is checked as p/12. The size check runs first, so pathSegments[1] is always present.
     */
    private fun isProductDetailLink(pathSize: Int, pathFirst: String, pathSegments: MutableList<String>)
            = pathSize >= 3 && matchesAny(joinPath(pathFirst, pathSegments[1]), ProductDetailLink.PATHS)

    private fun isUserLink(path: String) = matchesAny(path, UserLink.PATHS)

    private fun isWebViewLink(path: String) = matchesAny(path, WebViewLink.PATHS)

    private fun isWebUrlLink(path: String) = matchesAny(path, WebViewDeepLinkHandler.PATHS)

    /**
     * Joins two or more parts with slashes, returns a single part unchanged, and returns an empty
     * string when given no parts.
     */
    private fun joinPath(vararg path: String): String {
        return if (path.size >= 2) path.joinToString("/") else if (path.isNotEmpty()) path[0] else ""
    }

    // Merges a leading "_screens"/"_actions" segment with the following one into a single segment.
    private fun normalizePath(pathSegments: MutableList<String>) {
        // A lone _screens or _actions segment is left as it is because there is no following
        // segment to merge it with.
        if (pathSegments.isEmpty()) return
        if (isActionPath(pathSegments[0]) && pathSegments.size > 1) {
            val compound = joinPath(pathSegments[0], pathSegments[1])
            // Index 1 is removed before index 0 so that the first removal does not shift the
            // second element into a different slot.
            pathSegments.removeAt(1)
            pathSegments.removeAt(0)
            pathSegments.add(0, compound)
        }
    }

    override fun resolve(
        context: Context,
        uri: Uri,
        source: TrackingOrigin?,
        params: Bundle?,
        startTime: Long
    ): DeepLinkResult? {

        // With no first path segment there is nothing to route, so null is returned without
        // reporting to the fallback sink.
        if (!UriUtils.hasFirstPathSegment(uri)) return null

        // A mutable copy lets normalizePath rewrite the segments without touching the URI's own
        // list.
        val pathSegments: MutableList<String> = ArrayList()
        pathSegments.addAll(uri.pathSegments)
        normalizePath(pathSegments)

        val pathSize = pathSegments.size
        // After normalization, this is the compound segment whenever the path began with _screens
        // or _actions followed by another segment.
        val path = pathSegments[0]

        // The first true branch wins, so order matters wherever PATHS overlap. Product detail,
        // which inspects two segments, is tried before every single-segment test, and the
        // size-limited flyer and product list tests come ahead of most of the others.
        return when {

            isProductDetailLink(pathSize, path, pathSegments) -> ProductDetailLink(context, source, pathSegments, uri.toString(), viewerRouter, locationProvider)
            isFlyerLink(path, pathSize) -> FlyerLink(context, source, pathSegments, startTime, params, viewerRouter)
            isStoreLink(path) -> StoreLink(context, source, pathSegments)
            isProductListLink(path, pathSize) -> ProductListLink(context, source, pathSegments)
            // A missing url query parameter is passed on as an empty string, as in the UrlLink
            // branch.
            isWebUrlLink(path) -> WebViewDeepLinkHandler(context, source, pathSegments, (uri.getQueryParameter("url") ?: ""), params)
            isStoreListLink(path) -> StoreListLink(context, source, pathSegments)
            isShoppingListLink(path) -> ShoppingListLink(context, source, pathSegments)
            isHomeLink(path) -> HomeLink(context, source, pathSegments)
            isCategoryLink(path) -> CategoryLink(context, source, pathSegments)
            isProductLink(path) -> ProductLink(context, source, pathSegments)
            isOfferLink(path) -> OfferLink(context, source, pathSegments)
            isWebViewLink(path) -> WebViewLink(context, source, pathSegments, locationProvider, viewerRouter)
            isCatalogLink(path) -> CatalogLink(context, source, pathSegments)
            isRetailerLink(path) -> RetailerLink(context, source, pathSegments)
            isUserLink(path) -> UserLink(context, source, pathSegments)
            isSettingsLink(path) -> SettingsLink(context, source, pathSegments)
            isBrandLink(path) -> BrandLink(context, source, pathSegments)
            isUrlLink(path) -> UrlLink(context, source, pathSegments,(uri.getQueryParameter("url") ?: ""))

            else -> {
                // Unmatched URIs are reported for tracking, and the null result tells the caller
                // that no link handles them.
                fallbackTracker.track(uri)
                null
            }
        }
    }
}
