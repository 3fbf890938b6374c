package com.melmerio.engage

/** Registers a JavaScript interface object under the given name on [webView]. */
class JsInterfaceBinder(private val webView: AdWebView) : (Any, String) -> Unit {
    /**
     * Callers can bind any adapter under any name without holding the web view.
     */
    override fun invoke(adapter: Any, name: String) {
        webView.addJavascriptInterface(adapter, name)
    }
}
