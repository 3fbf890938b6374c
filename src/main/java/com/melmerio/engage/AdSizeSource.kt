package com.melmerio.engage

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import org.json.JSONObject

/**
 * State and MRAID controller of one AdWebView: it keeps the loaded content, talks to the page
 * (JavaScript through the URL loader, the AdformNativeJs bridge, the MRAID property tracker) and
 * forwards the ad's MRAID commands to the ad screen's [actionCallbacks].
 */
class AdSizeSource(
    val logger: Logger,
    val mraidBridge: MraidPropertyTracker,
    val stateTracker: PropertyChangeTracker,
    private val webViewClient: WebViewClient,
    private val webChromeClient: WebChromeClient,
) {
    fun interface CloseHandler {
        fun close()
    }

    fun interface CustomCloseListener {
        fun onCustomCloseChanged(useCustomClose: Boolean)
    }

    private val jsBridge = JsBridge(logger, stateTracker)
    private var urlLoader: ((String) -> Unit)? = null

    var actionCallbacks: ActionCallbacks? = null
    var singleInnerContainerListener: BannerEventHandler? = null
    val callback: BannerEventHandler? get() = singleInnerContainerListener

    /** The page as loaded (the creative wrapped by HtmlTemplateUtils). */
    var content: String? = null

    /** Set once the page asked for mraid.js. */
    var isMraid = false
    var settingsFinished = false
    var size: Dimen? = null
    var initialSize: Dimen? = null
    lateinit var innerParamProvider: ScreenSizeProvider2
    var forcedState = AdState.UNDEFINED

    @JvmField
    val closeHandler = CloseHandler { actionCallbacks?.refresh() }
    val customCloseListener = CustomCloseListener { actionCallbacks?.visibilityChanged(it) }

    init {
        jsBridge.setContentCallback(OnContentLoadedFunction(this))
        stateTracker.setCallback(OnParamFinishedSettingsFunction(this))
        mraidBridge.changeCallback = { properties ->
            evaluateJs("window.mraidbridge.fireChangeEvent(${HtmlTemplateUtils.wrapListInBraces(properties)});")
        }
    }

    fun createWebViewClient(): WebViewClient = webViewClient

    fun createWebChromeClient(): WebChromeClient = webChromeClient

    fun setUrlLoader(loaderFn: (String) -> Unit) {
        urlLoader = loaderFn
    }

    fun addJsInterface(jsInterface: JsInterfaceBinder) {
        jsInterface(jsBridge, "AdformNativeJs")
    }

    /** Wraps the creative [src] in the ad page and loads it; the web view client reports the outcome. */
    fun load(src: String, listener: AdWebViewLoadListener) {
        val page = HtmlTemplateUtils.wrapInHtml(src)
        content = page
        listener.loadContent(page)
    }

    fun isMraidReady(): Boolean = isMraid

    fun onMraidRequested() {
        isMraid = true
    }

    fun evaluateJs(script: String) {
        urlLoader?.invoke("javascript:$script")
    }

    fun openUrl(url: String) {
        actionCallbacks?.openUrl(url)
    }

    fun openTelephonyUrl(url: String) {
        actionCallbacks?.openSms(url)
    }

    fun setOrientation(allowOrientationChange: Boolean, forceOrientation: ScreenOrientation) {
        actionCallbacks?.orientationChanged(allowOrientationChange, forceOrientation)
    }

    fun onError(commandType: CommandType, message: String) {
        evaluateJs("window.mraidbridge.fireErrorEvent(${JSONObject.quote(message)}, ${JSONObject.quote(commandType.code)});")
    }

    fun reportCommandError(commandType: CommandType, message: String) = onError(commandType, message)

    fun onCommandExecuted(command: String) {
        evaluateJs("window.mraidbridge.nativeCallComplete(${JSONObject.quote(command)});")
    }

    fun fireChangeEventForProperties(properties: List<Int>) {
        mraidBridge.updateProperties(*properties.toIntArray())
    }
}
