/*
 * Opens a URL as a deep link through IntentLauncher, using the router's context and the caller's
 * tracking origin.
 */
package it.jalvatia.android.router

import android.content.Context
import com.melretec.common.router.UrlRouterContract
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.utils.intent.IntentLauncher

class UrlRouter(private val context: Context) : UrlRouterContract {
    override fun openUrl(url: String, origin: TrackingOrigin) {
        IntentLauncher.openDeeplink(context, url, origin)
    }
}
