/*
 * Resolves an incoming app link into an in-app URI. The host, after UriUtils.stripWww, must equal
 * the domain that the domain source gives for the country read at construction, and the path must
 * not be empty. A first segment listed in FlyerViewerAppLink.supportedPaths is handed to that
 * class, and every other case becomes a failed Result.
 */
package it.jalvatia.android.ui.launchers.applinks

import android.content.Context
import android.net.Uri
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.applinks.links.FlyerViewerAppLink
import it.jalvatia.android.ui.launchers.applinks.utils.AppLinkMatcher

class AppLinkUriHandler(
    private val context: Context,
    positionProvider: PositionProvider,
    private val domainProvider: AppLinkDomainSource,
    private val uriUtils: UriUtils
) : AppLinkResolver {

    /**
     * Read once when the handler is built, so this instance keeps using that value if the country
     * changes later.
     */
    private val country = positionProvider.getCountry()

    /**
     * True only when query is non-null and is one element of paths; a null array never matches.
     */
    private fun matchesAny(query: String?, paths: Array<String>?) =
        paths?.contains(query) == true && query != null

    private fun isFlyerViewerLink(pathSegments: List<String>) =
        matchesAny(pathSegments[0], FlyerViewerAppLink.supportedPaths)

    /**
     * Exceptions thrown inside, for example by the matcher or the flyer resolver, come back as a
     * failed Result instead of propagating.
     */
    override fun resolve(uri: Uri): Result<Uri> = runCatching {

        val host = UriUtils.stripWww(uri.host)
        val pathSegments = uri.pathSegments

        // The empty-path check comes before isFlyerViewerLink runs, so reading element 0 there
        // cannot fail on an empty list.
        if (!UriUtils.hasHost(uri) || !AppLinkMatcher.matches(host, country, domainProvider) || pathSegments.isEmpty())
            return Result.failure(Exception("URI not valid"))

        if (isFlyerViewerLink(pathSegments))
            FlyerViewerAppLink(context, uriUtils).resolve(uri)
        else Result.failure(Exception("App link not supported"))

    }.getOrElse { Result.failure(it) }
}
