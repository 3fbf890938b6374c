package com.melmerio.engage

/** Loads the ad page into its web view at the base URL AdWebViewClient waits for. */
class AdWebViewLoadListener(private val webView: AdWebView) {
    private companion object {
        const val BASE_URL = "file:///android_assets/"
    }

    fun loadContent(page: String) {
        webView.loadDataWithBaseURL(BASE_URL, page, "text/html", "UTF-8", BASE_URL)
    }
}
