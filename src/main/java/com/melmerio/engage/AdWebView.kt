package com.melmerio.engage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * WebView that shows an ad. It is driven by its AdSizeSource (a factory of the SDK's Koin
 * container).
 */
class AdWebView : WebView {
    /**
     * Set first in the constructor, so the clients, URL loader and JS interface below can already
     * use viewModel.
     */
    @JvmField
    val viewModel: AdSizeSource

    constructor(context: Context, logger: Logger, viewModel: AdSizeSource) : super(context, null) {
        this.viewModel = viewModel
        setWebViewClient(
            viewModel.createWebViewClient()
        )
        setWebChromeClient(
            viewModel.createWebChromeClient()
        )
        setupCookieSync(
            context = context
        )
        configureSettings()
        // URL loads requested through the view model are posted to this view's queue rather than
        // loaded right away.
        viewModel.setUrlLoader(
            loaderFn = { url: String ->
                postLoadUrl(
                    url = url
                )
            }
        )
        viewModel.addJsInterface(
            jsInterface = JsInterfaceBinder(this)
        )
    }

    private fun configureSettings() {
        setId(
            AndroidUtils.nextId()
        )
        setBackgroundColor(
            Color.WHITE
        )
        // History, cache (including disk files) and form data are cleared so nothing carries over
        // into the new ad.
        clearHistory()
        clearCache(
            true
        )
        clearFormData()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        configureWebViewSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebViewSettings() {
        val webSettings = getSettings()
        // The network is always used; cached responses are never served.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        webSettings.loadsImagesAutomatically = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.setDatabasePath(
            context.filesDir.absolutePath
        )
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        // JavaScript in file URLs may not read other origins or other files, even though file
        // access is enabled.
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
    }

    /**
     * Updates MRAID state related properties of the ad outside of the ad's own inner flow.
     *
     * When MRAID is not ready, the single inner container listener is notified instead.
     *
     * @param properties properties you want to send
     */
    fun updateMraidState(vararg properties: Int) {
        // Nothing reaches the bridge before MRAID is ready. The listener must be a
        // BannerCallbackImpl, or the cast throws.
        if (!viewModel.isMraidReady()) {
            viewModel.logger.log("Banner not mraid is ready.", LogLevel.DEBUG)
            viewModel.singleInnerContainerListener?.let { listener ->
                listener.onMraidNotReady()
            }
        } else {
            viewModel.stateTracker.clearFlags(*properties)
            val bridge = viewModel.mraidBridge
            // The current size is applied first, then the initial size.
            bridge.buildSizeProperty(viewModel.size, false)
            bridge.buildSizeProperty(viewModel.initialSize, false)
            val maxSize = viewModel.innerParamProvider.maxSize
            // A null or unchanged value from the provider leaves the bridge's value as it is.
            if (maxSize != null && bridge.maxSize != maxSize) {
                bridge.maxSize = maxSize
            }
            val fullScreenSize = viewModel.innerParamProvider.fullScreenSize
            if (fullScreenSize != null && bridge.screenSize != fullScreenSize) {
                bridge.screenSize = fullScreenSize
            }
            // The placement type is always reported as interstitial.
            bridge.placementType = PlacementType.INTERSTITIAL
            val forcedState = viewModel.forcedState
            // an undefined forced state is sent as the default state
            bridge.buildStateProperty(
                if (forcedState == AdState.UNDEFINED) AdState.DEFAULT else forcedState,
                false
            )
            // Properties are sent last, after size, placement and state are on the bridge.
            bridge.updateProperties(*properties)
        }
    }

    /**
     * Sets custom inner ad state provider implementation.
     *
     * Inner param provider is used to provide the max size and the full screen size of the ad.
     */
    fun setInnerParamProvider(provider: ScreenSizeProvider2) {
        viewModel.innerParamProvider = provider
    }

    /**
     * Ad size is used to set an ad current size.
     */
    fun setSize(size: Dimen) {
        viewModel.size = size
    }

    /**
     * Sets [mraidListener] to get MRAID communication from this view.
     */
    fun setMraidListener(mraidListener: ActionCallbacks) {
        viewModel.actionCallbacks = mraidListener
    }

    /**
     * [listener] is notified when a state update is requested before MRAID is ready.
     */
    fun setSingleInnerContainerListener(listener: BannerEventHandler) {
        viewModel.singleInnerContainerListener = listener
    }

    /**
     * [setForcedState] is used for setting controlled state.
     */
    fun setForcedState(forcedState: AdState) {
        viewModel.forcedState = forcedState
    }

    /**
     * Used for updating px percentage how much ad view is visible.
     */
    fun setViewablePercentage(percentage: Int) {
        // Calls made before MRAID is loaded are dropped and the value is not kept. After that,
        // every call sends a change, even for the same percentage.
        if (viewModel.isMraidReady()) {
            val bridge = viewModel.mraidBridge
            bridge.viewablePercentage = percentage
            bridge.fireChangeEvents(listOfNotNull(ViewablePercentageChange(percentage)))
        }
    }

    fun setVisibleState(visible: Boolean) {
        if (viewModel.isMraidReady()) {
            val bridge = viewModel.mraidBridge
            var isVisible = visible
            val state = bridge.state
            // A loading or hidden ad is reported as not visible, whatever the caller passed.
            if (state == AdState.LOADING || state == AdState.HIDDEN) {
                isVisible = false
            }
            // A change is sent only when visibility flips; otherwise sendChanges gets an empty
            // list.
            val change = if (bridge.visible == isVisible) {
                null
            } else {
                bridge.visible = isVisible
                VisibleChange(isVisible)
            }
            bridge.fireChangeEvents(listOfNotNull(change))
        }
    }

    private fun setupCookieSync(context: Context) {
        CookieSyncManager.createInstance(context).startSync()
        CookieManager.getInstance().setAcceptCookie(true)
    }

    private fun postLoadUrl(url: String) {
        // The load runs later, on the thread that handles this view's messages.
        post {
            loadUrlInternal(url)
        }
    }

    private fun loadUrlInternal(url: String) {
        loadUrl(url)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // On touch-down the view scrolls 1 px and back, so the scroll offset is unchanged when the
        // event reaches WebView.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val scrollY = this.scrollY
            this.scrollTo(this.scrollX, scrollY + 1)
            this.scrollTo(this.scrollX, scrollY)
        }
        return super.onTouchEvent(event)
    }
}
