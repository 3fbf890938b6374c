/*
 * Activity that shows, in a WebView with a loading overlay, either a web page from the EXTRA_URL
 * extra or a raw HTML resource named by EXTRA_HTML. onCreate reads the extras, inflates the layout
 * before calling super, configures the WebView and expands macros in the URL. It then loads the
 * URL unless it uses the app's own base scheme; otherwise it falls back to the HTML resource, and
 * it finishes when neither applies. The WebViewClient attached on the web path toggles the loader
 * and routes base-scheme links to deeplink handling, while the WebViewTracker follows URL changes
 * for session tracking. Subclasses adjust layout, loader, settings and link handling through the
 * open methods.
 */
package it.jalvatia.android.ui.base.activity.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melretec.core.StringJoiner
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.webview.WebViewSession
import com.melretec.sftracker.dvc.webview.WebViewTracker
import it.jalvatia.android.analytics.install.UtmCampaignTracker
import it.jalvatia.android.data.local.ResourceReader
import it.jalvatia.android.databinding.WebViewActivityBinding
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.isDomainAvailable
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.intent.ActivityNavigator
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.intent.IntentLauncher
import it.jalvatia.android.utils.viewability.ClientIdProvider
import it.evsaria.android.R
import javax.inject.Inject
import timber.log.Timber

open class BaseWebViewActivity : BaseSessionActivity() {

    companion object {
        /**
         * Extra keys are prefixed with the class's canonical name so they stay distinct from other
         * activities' extras.
         */
        private val CLASS_NAME = BaseWebViewActivity::class.java.canonicalName
        val EXTRA_EXTERNAL = "$CLASS_NAME.extraExternal"
        val EXTRA_URL = "$CLASS_NAME.extraURL"
        val EXTRA_HTML = "$CLASS_NAME.extraHTML"
        val EXTRA_TITLE = "$CLASS_NAME.extraTitle"
        /**
         * Saved-state key recording whether the loading overlay was visible, read back in
         * onRestoreInstanceState.
         */
        private val EXTRA_IS_LOADING = "$CLASS_NAME.isLoading"
        const val HIDDEN_VISIBILITY: Int = View.GONE
    }

    @Inject
    lateinit var gdprManager: GdprConsent

    @Inject
    lateinit var domainGetter: DomainGetter

    private lateinit var binding: WebViewActivityBinding
    private var external = false
    protected var url: String? = null
        private set
    private val loadingContainer by lazy { binding.loadingView.container }
    protected open val webView by lazy { binding.webView }
    private var source: TrackingOrigin = UnknownSession
    private val tracker = TrackerSingleton.claim()
    /**
     * Receives onTrackerUrlChanged as its callback for session URL changes.
     */
    private val webViewTracker = WebViewTracker.create(tracker, ::onTrackerUrlChanged)


    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent == null || intent.extras == null) {
            finish()
        }
        external = intent.getBooleanExtra(EXTRA_EXTERNAL, false)
        // The source key is a literal string rather than a companion constant; the resulting
        // origin feeds macro replacement and deeplink launches.
        source = intent.extras.getSessionIdentifier("BaseSessionActivity.extraSource")
        // Inflating before super.onCreate means binding, and the lazy views built on it, are
        // already available while the base class's onCreate runs.
        inflateLayout()
        super.onCreate(savedInstanceState)
        setFinishOnUp(true)
        setUpPlaceholder()
        webView.addJavascriptInterface(QuaraDorBridge(this), "QuaraDor")
        applyWideViewport()
        applyZoomControls()
        setUpViews()
        val urlExtra = intent.getStringExtra(EXTRA_URL)
        // An absent or empty URL leaves url null, so control skips to the HTML fallback.
        if (!urlExtra.isNullOrEmpty()) {
            val location = userContext.location
            // Macros in the URL are filled from the client id, consent state, domain, user
            // location, install campaign and source.
            url = UrlMacroReplacer(ClientIdProvider.getClientId(this), gdprManager, domainGetter, location).replaceMacros(
                urlExtra,
                UtmCampaignTracker.getCampaign(),
                source
            )
        }
        url?.let {
            webViewTracker.trackUrl(it)
            // Base-scheme URLs are tracked but not loaded here; they fall through to the HTML
            // check, and without valid HTML the activity finishes.
            if (isNotBaseScheme(it)) {
                loadWebUrl(it)
                return
            }
        }
        if (hasValidHtml()) {
            loadHtmlFromIntent()
            return
        }
        finish()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val key = EXTRA_IS_LOADING
        if (savedInstanceState.containsKey(key)) {
            val isLoading = savedInstanceState.getBoolean(key, false)
            // Applied only when the loader is in use, mirroring onSaveInstanceState; a missing key
            // leaves the overlay as it is.
            if (shouldShowLoader()) {
                loadingContainer.visibility =
                    if (!isLoading) HIDDEN_VISIBILITY else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (shouldShowLoader()) {
            outState.putBoolean(
                EXTRA_IS_LOADING,
                loadingContainer.visibility == View.VISIBLE
            )
        }
    }

    /**
     * Overrides should call super or also override webView, because binding is private and
     * lateinit, and loadingContainer reads it whenever shouldShowLoader returns true.
     */
    protected open fun inflateLayout() {
        binding = WebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun setUpPlaceholder() {
    }

    override fun onActiveChanged(active: Boolean) {
        super.onActiveChanged(active)
        // When the activity becomes active and was opened as external, it opens another screen
        // through ActivityNavigator and applies the exit animation.
        if (active && external) {
            ActivityNavigator.openActivity(this)
            overrideExitAnimation()
        } else {
            super.onActiveChanged(active)
        }
    }

    override fun createTracker(): ScreenTracker {
        return SessionTracker(webViewTracker)
    }

    private fun isNotBaseScheme(url: String?): Boolean {
        return url != null && !url.contains(getString(R.string.base_uri_scheme) + "://")
    }

    protected open fun shouldShowLoader(): Boolean {
        return true
    }

    private fun hasValidHtml(): Boolean {
        val html: String?
        if (intent.hasExtra(EXTRA_HTML)) {
            // -1 stands for a missing or non-int extra; any other id is read as a raw resource and
            // must yield non-empty text.
            val htmlId = intent.getIntExtra(EXTRA_HTML, -1)
            html = if (htmlId == -1) {
                return false
            } else {
                ResourceReader.readRawResource(this, htmlId)
            }
            return !StringJoiner.isEmpty(html)
        }
        return false
    }

    protected open fun loadUrlInWebView(url: String) {
        webView.loadUrl(url)
    }

    private fun onTrackerUrlChanged(
        previous: WebViewSession,
        next: WebViewSession,
        isNewSession: Boolean
    ) {
        // Copies the new session's URL onto the previous session, so the earlier session reports
        // the current page.
        previous.updateUrl(next.url)
    }

    protected open fun configureSettings() {
        val webSettings = webView.settings
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    protected open fun applyUserAgent(url: String) {
        // The user agent is replaced only for URLs on an available domain and only when the user's
        // country is known; otherwise the WebView keeps its current user agent.
        if (url.isDomainAvailable(resources)) {
            userContext.country?.let {
                // The cast throws if the provider supplies a different client type.
                val networkClient = networkingProvider.get() as NetworkClient
                webView.settings.userAgentString = networkClient.getUserAgent(it)
            }
        }
    }

    protected open fun isBaseSchemeUrl(url: String): Boolean {
        return url.startsWith(getString(R.string.base_uri_scheme) + "://")
    }

    private fun applyWideViewport() {
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
    }

    private fun applyZoomControls() {
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
    }

    private fun loadHtmlFromIntent() {
        val htmlId = intent.getIntExtra(EXTRA_HTML, -1)
        val titleId = intent.getIntExtra(EXTRA_TITLE, -1)
        // A title id of -1 means none was passed, so this step is skipped.
        if (titleId != -1) {
            supportActionBar?.C(getString(titleId))
        }
        // This reads the same resource that hasValidHtml already checked, so the text is non-empty
        // here.
        val html = ResourceReader.readRawResource(this, htmlId)
        webView.loadData(html, "text/html", "utf-8")
    }

    protected open fun onResourceLoaded() {
        // NOP
    }

    private fun createWebViewClient(): WebViewClient {
        // One client serves every page: when the loader is used, the overlay appears as a page
        // starts and is hidden on finish or error.
        return object:WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                onResourceLoaded()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (shouldShowLoader()) {
                    loadingContainer.visibility = HIDDEN_VISIBILITY
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (shouldShowLoader()) {
                    loadingContainer.visibility = View.VISIBLE
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (shouldShowLoader()) {
                    loadingContainer.visibility = HIDDEN_VISIBILITY
                }
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Delegates to handleUrlOverride so subclasses can change link handling.
                return handleUrlOverride(view, url)
            }

        }
    }

    /**
     * Base-scheme links, matched by prefix, return true after the deeplink launch; any other link
     * first passes through applyUserAgent, so the domain check runs on every navigation.
     */
    protected open fun handleUrlOverride(view: WebView, url: String?): Boolean {
        if (url == null) {
            return false
        }
        return when {
            isBaseSchemeUrl(url) -> {
                launchExternal(url)
                true
            }
            else -> {
                applyUserAgent(url)
                view.loadUrl(url)
                false
            }
        }
    }

    protected open fun isPhoneUri(url: String): Boolean {
        return !StringJoiner.isEmpty(url) && url.contains(getString(R.string.phone_uri_scheme))
    }

    protected open fun launchExternal(url: String?) {
        IntentLauncher.openDeeplink(this, url, source)
    }

    protected open fun openSpecialUrl(url: String?) {
        IntentHelper.openDialer(this, url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected open fun loadWebUrl(url: String) {
        Timber.a("Url $url")
        applyUserAgent(url)
        webView.settings.javaScriptEnabled = true
        loadUrlInWebView(url)
        webView.webViewClient = createWebViewClient()
    }
}
