package com.melmerio.engage

/** Loads the ad page into its web view at the base URL AdWebViewClient waits for. */
class AdWebViewLoadListener(private val webView: AdWebView) {
    fun loadContent(page: String) {
        webView.loadDataWithBaseURL("file:///android_assets/", page, "text/html", "UTF-8", null)
    }
}
