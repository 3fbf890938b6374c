package it.jalvatia.android.ui.launchers.deeplinks.links

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.base.activity.web.BaseWebViewActivity
import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.webflyer.ui.FlyerWebViewActivity

/**
 * A [DeepLinkHandler] for web view deep links
 * - path like *base_uri/_screens/webview*
 *
 * Web view deep link can be used to open an external [link] in app
 * - [canHandle] check the link is a valid url
 * - open the [link] into a web view activity
 * @param extras can be null meaning general purpose forward of web view deep link
 * @param extras can contain an [FlyerWebViewActivity.originKey] key to identify the origin of the open request
 * and open the [FlyerWebViewActivity] instead of the general purpose web view
 * @param extras can contain [BaseWebViewActivity] flag bit
 */
class WebViewDeepLinkHandler(
    context: Context,
    origin: TrackingOrigin?,
    pathSegments: List<String>,
    link: String,
    private val extras: Bundle?
): DeepLinkHandler(context, origin, pathSegments, link) {
    /**
     * Filled during init by isScreenLink and read later by execute. It must stay declared above
     * init, or its initializer would run after init and reset it to "".
     */
    private var decodedLink = ""
    private val useFlyerActivity = extras?.containsKey(FlyerWebViewActivity.originKey) == true
    /**
     * True when extras is null or holds the start flag key; false only when extras exist without
     * that key.
     */
    private val hasStartFlag = extras?.containsKey(BaseWebViewActivity.startFlagKey) != false

    init {
        setHandleable(isScreenLink())
    }
    override fun canHandle(): Boolean {
        return isHandleable()
    }

    override suspend fun execute() {
        openWebView(decodedLink)
    }

    private fun isScreenLink(): Boolean {
        if (link.isNullOrEmpty() || pathSegments.isEmpty()) return false
        decodedLink = Uri.decode(link) ?: ""

        if (!UriUtils.isValidUrl(decodedLink)) return false

        // Only the first path segment is compared, and the link must decode to a non-empty valid
        // URL.
        return pathSegments[0] == SCREEN_PATHS[0] && decodedLink.isNotEmpty()
    }

    private fun openWebView(url: String) {
        // An invalid URL sets the fallback instead of an intent.
        if (UriUtils.isValidUrl(url)) {
            val builder = WebViewActivityBuilder()
                .withContext(context)
                .withActivityClass(if (useFlyerActivity) FlyerWebViewActivity::class.java
                else DCWebViewActivity::class.java)
                .withUrl(url)
                .withOrigin(origin)
            if (hasStartFlag) {
                builder.withClearHistory()
            }
            val intent = builder.prepareExtras().build()
            // Extras are forwarded only to the flyer activity. They are added after the builder's
            // extras, so equal keys replace the builder's values.
            if (useFlyerActivity) extras?.let {
                intent.putExtras(it)
            }
            setIntent(intent)
        } else setFallback(true)
    }

    companion object {
        fun screenPaths(): Array<String> {
            return SCREEN_PATHS
        }
        private val SCREEN_PATHS = arrayOf("_screens/webview")
    }
}
