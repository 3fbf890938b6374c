/*
 * Watches the ad page load and routes its requests. Before MRAID is ready it hands every
 * navigation to urlOverrideCallback and can serve mraid.js from assetProvider; afterwards it sends
 * mraid-scheme links to urlHandler. The first onPageStarted arms a 4000 ms timeout, and
 * handleLoadTimeout stops the page, calls reloadContent and re-arms until three reloads have run,
 * then reports onErrorLoading2. The shared flags pageFinished, reloadAttempts and
 * maxReloadsReached decide which path each callback takes.
 */
package com.melmerio.engage

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.SystemClock
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.MalformedURLException
import java.net.URL

/**
 * loadListenerProvider is read at each notification, so a listener set after construction is still
 * reached.
 */
internal class AdWebViewClient(
    private val logger: Logger,
    private val loadListenerProvider: () -> LoadCallback2?,
    private val assetProvider: ViewState,
    private val urlHandler: DeepLinkHandler,
    private val urlOverrideCallback: (String) -> Unit,
    private var reloadContent: () -> Unit = {
        logger.log("This is the default reloadContent block", LogLevel.WARN)
    }
) : WebViewClient() {

    // Stamped only at the first start of a load cycle and kept across reloads, so the total-time
    // log spans every attempt.
    private var loadStartTime: Long? = null

    private var reloadAttempts = 0

    // The no-argument Handler binds to the looper of the thread that first uses it, here the one
    // running onPageStarted.
    private val timeoutHandler: Handler by lazy {
        Handler()
    }

    // Rebuilt on every onPageStarted; handleLoadTimeout reposts whichever instance is current.
    private var reloadRunnable: Runnable? = null

    private var pageFinished = false
    // Marks that the third reload also timed out, so the following onPageFinished resets state
    // instead of reporting success.
    private var maxReloadsReached = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (url == null) {
            logger.warn("url is null.")
            return false
        }

        logger.debug("shouldOverrideUrlLoading() called with: url = [$url]")

        if (view is AdWebView) {
            // Until MRAID is ready every navigation is consumed and given to urlOverrideCallback.
            if (!view.viewModel.isMraidReady()) {
                urlOverrideCallback(url)
                return true
            }
            val uri: Uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                return false
            }

            // Both listed custom schemes are consumed; returning false for any other lets the
            // WebView load the URL itself.
            when (uri.scheme) {
                "mraid" -> urlHandler.handle(uri, view.viewModel)
                "AdformNativeJs" -> {
                    // consumed without further handling
                }
                else -> return false
            }
        } else {
            logger.warn("view is null or not is NewWebView: view = [$view]")
            return false
        }

        return true
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url?.toString()

        if (url == null) {
            logger.warn("url is null.")
            return null
        }

        logger.debug("shouldInterceptRequest() called with: url = [$url]")

        if (view is AdWebView) {
            // Each matching request calls onMraidRequested, even when it is then fetched from the
            // network.
            if (!view.viewModel.isMraidReady() && url.contains("mraid.js")) {
                try {
                    view.viewModel.onMraidRequested()
                    // Only a host part containing android_cache_lib is answered locally; a
                    // malformed URL is logged and falls through to a normal load.
                    if (URL(url).authority.contains("android_cache_lib")) {
                        return WebResourceResponse(
                            "application/javascript",
                            "UTF-8",
                            assetProvider.createAssetStream()
                        )
                    }
                } catch (e: MalformedURLException) {
                    logger.logException(e)
                }
            }
        } else {
            logger.warn("view is null or not is NewWebView: view = [$view]")
        }

        return null
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)

        logger.warn("onReceivedSslError() called with: handler = [$handler], error = [$error]")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        logger.warn(
            "onReceivedHttpError() called with: , request = [$request], errorResponse = [$errorResponse]"
        )
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        logger.warn("onReceivedError() called with: view = [$view], request = [$request], error = [$error]")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // After a successful finish, later starts arm no timeout.
        if (pageFinished) {
            return
        }

        if (loadStartTime == null) {
            loadStartTime =
                SystemClock.elapsedRealtime()
        }
        logger.debug("onPageStarted() called with: url = [$url], favicon = [$favicon]")

        if (view is AdWebView) {
            super.onPageStarted(view, url, favicon)
            reloadRunnable = Runnable {
                handleLoadTimeout(
                    client = this@AdWebViewClient,
                    webView = view
                )
            }
            // Later starts come from reloads, whose timeout handleLoadTimeout has already
            // re-posted.
            if (reloadAttempts == 0) {
                timeoutHandler.postDelayed(
                    reloadRunnable!!,
                    4000
                )
            }
        } else {
            logger.warn("view is null or not is NewWebView: view = [$view]")
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!(view is AdWebView)) {
            logger.warn("view is null or not is NewWebView: view = [$view]")
            logger.warn("cannot call onFinishLoading on listener because view is null")
            return
        }

        if (!maxReloadsReached && pageFinished) {
            logger.debug("!! page finish already called")
            return
        }

        // The give-up path resets the counters and drops pending timeouts but leaves pageFinished
        // false, so a later load gets a fresh cycle of three reloads.
        if (maxReloadsReached) {
            reloadAttempts = 0
            loadStartTime = null
            maxReloadsReached = false
            timeoutHandler.removeCallbacksAndMessages(null)
        } else {
            loadStartTime?.let {
                logger.warn(
                    "adv loaded in ${SystemClock.elapsedRealtime() - it} ms"
                )
            }
            pageFinished = true
            super.onPageFinished(view, url)
            logger.debug("onPageFinished() called with: url = [$url]")
            // Other URLs still set pageFinished and stop the timeouts, but the listener is not
            // told.
            if (url == "file:///android_assets/") {
                loadListenerProvider()?.onFinishLoading(view, url) ?: logger.warn("loadListener not jet set")
            }
        }
    }

    companion object {
        private fun handleLoadTimeout(client: AdWebViewClient, webView: AdWebView) {
            if (client.pageFinished) {
                return
            }

            webView.stopLoading()

            // Trace: timeouts at 4, 8 and 12 s each reload and raise the count to 1, 2, 3; the one
            // at 16 s finds 3 and reports the error.
            if (client.reloadAttempts == 3) {
                client.maxReloadsReached = true
                client.logger.debug("max number of reload attempt reached -> stop loading")
                client.loadStartTime?.let {
                    client.logger.warn(
                        "total load time = ${SystemClock.elapsedRealtime() - it} ms"
                    )
                }
                client.loadListenerProvider()?.onErrorLoading2(webView) ?: client.logger.warn(
                    "loadListener not jet set"
                )
            } else {
                client.logger.debug(
                    "timeout reached, reloadAttemptCounter = [${client.reloadAttempts + 1}]"
                )
                client.reloadContent()
                client.reloadAttempts++
                client.timeoutHandler.postDelayed(
                    client.reloadRunnable!!,
                 4000
                )
            }
        }
    }
}
