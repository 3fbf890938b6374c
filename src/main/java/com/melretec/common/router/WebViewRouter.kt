package com.melretec.common.router

import com.melretec.core.sftracker.ImpressionIdentifier

/**
 * Opens a URL in an in-app web view, or in the browser.
 */
interface WebViewRouter {

    enum class TypeWebView {
        DcWeb
    }

    fun openWebView(typeWebView: TypeWebView, url: String, source: ImpressionIdentifier)

    fun openUrl(url: String)
}
