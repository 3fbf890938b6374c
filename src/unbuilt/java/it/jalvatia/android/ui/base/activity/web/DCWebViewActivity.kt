/*
 * Routes links opened inside the web view: URLs accepted by isPhoneUri or isBaseSchemeUrl are
 * handed to openSpecialUrl or launchExternal, and any other URL stays in the web view. loadWebUrl
 * installs a chrome client before delegating to the base loader, so new-window requests, image
 * links and page titles pass through this class. Back presses step back through web history first
 * and reach the activity only when none remains.
 */
package it.jalvatia.android.ui.base.activity.web

import android.os.Handler
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.melretec.core.isEmptyOrNull
import it.jalvatia.android.utils.intent.IntentHelper

/**
 * OOP - this activity ensures single logic to react to specific URLs inside web view
 */
open class DCWebViewActivity : BaseWebViewActivity() {

    /**
     * The phone check runs first, so a URL matching both tests goes to openSpecialUrl; true tells
     * the web view not to load it, and a null URL gives false.
     */
    override fun handleUrlOverride(view: WebView, url: String?): Boolean =
        url?.let { when {
            isPhoneUri(it) -> {
                openSpecialUrl(it)
                true
            }
            isBaseSchemeUrl(it) -> {
                launchExternal(it)
                true
            }
            else -> false
        }} ?: false

    @Suppress("DEPRECATION")
    fun handleNewWindowLink(url: String?, view: WebView, result: WebView.HitTestResult): Boolean {
        if (IntentHelper.openUrl(view.context, result.extra)) {
            return false
        }
        url?.takeIf { it.isNotEmpty() }?.let {
            webView.loadUrl(it)
        }
        return false
    }

    override fun onBackPressed() {
        when {
            goBackInWebView() -> return
            else -> super.onBackPressed()
        }
    }

    private fun goBackInWebView(): Boolean = {
        if (webView.canGoBack()) {
            webView.goBack()
            true
        } else false
    }.invoke()

    override fun loadWebUrl(url: String) {
        configureSettings()
        // Without multiple-window support the web view does not call onCreateWindow below.
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val hitTestResult = view.hitTestResult

                return if (hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // Image links: the href is delivered asynchronously to the handler
                    resultMsg.target = Handler { msg -> openMessageUrl(msg) }
                    view.requestFocusNodeHref(resultMsg)
                    false
                } else handleNewWindowLink(url, view, hitTestResult)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isEmptyOrNull()) {
                    supportActionBar?.C(title)
                }
            }

            private fun openMessageUrl(msg: Message?): Boolean =
                msg?.data?.let {
                    IntentHelper.openUrl(this@DCWebViewActivity, it.getString("url"))
                } ?: false
        }
        super.loadWebUrl(url)
    }

    override fun setUpActionBar() {
        super.setUpActionBar()
        supportActionBar?.elevation = 0.0F
    }
}
