/*
 * Turns a flyer app link shaped like /flyer/<id>/<page> into a viewer URI on the app's own scheme
 * and the default deep link domain, keeping the original query string. resolve parses the id and
 * page, and calls buildUri only when the id is positive.
 */
package it.jalvatia.android.ui.launchers.applinks.links

import android.content.Context
import android.net.Uri
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkDomain
import it.jalvatia.android.utils.ext.parseIntOr
import it.evsaria.android.R

class FlyerViewerAppLink(
    private val context: Context,
    private val uriUtils: UriUtils
) {

    companion object {
        val supportedPaths = arrayOf("flyer")
    }

    private fun buildUri(uriUtils: UriUtils, flyerId: Int, pageNumber: Int, query: String?): Uri {
        var flyerUrl =
            context.getString(R.string.base_uri_scheme) + "://" + "www." + DeepLinkDomain.DEFAULT.value()
        flyerUrl += "/viewer/$flyerId/$pageNumber"
        if (!query.isNullOrEmpty()) {
            flyerUrl += "?$query"
        }

        return uriUtils.parseUri(flyerUrl)
    }

    fun resolve(uri: Uri): Result<Uri> {
        val pathSegments = uri.pathSegments

        // A missing id segment yields -1, which is rejected below. A missing page segment yields
        // page 1, so /flyer/42 maps to /viewer/42/1.
        val flyerId = if (pathSegments.size > 1) pathSegments[1].parseIntOr(-1) else -1
        val pageNumber = if (pathSegments.size > 2) pathSegments[2].parseIntOr(1) else 1

        return if (flyerId > 0)
            Result.success(buildUri(uriUtils, flyerId, pageNumber, uri.query))
        else
            Result.failure(Exception("FlyerViewer App Link not valid"))

    }
}
