/*
 * Shows a landing screen when a push notification is opened. onCreate starts Koin, resolves the
 * logger and sets up a hidden WebView with JavaScript and DOM storage on. onStart decodes the push
 * type from the intent; for ALT_PROXIMITY it shows the progress bar and loads the landing URL, but
 * only if it is an http or https link. onResume and onNewIntent pass Localytics push types to
 * handleLocalyticsPush, which lets Localytics handle the opened push and finishes the activity.
 */
package com.melmerio.sdk.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.localytics.androidx.Localytics
import com.melmerio.engage.KoinAccess
import com.melmerio.engage.KoinBootstrap
import com.melmerio.engage.LocalyticsManager
import com.melmerio.engage.LogLevel
import com.melmerio.engage.Logger
import com.melmerio.engage.PushLandingWebViewClient
import com.melmerio.engage.PushType
import it.jalvatia.android.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class EngagePushLandingActivity : androidx.appcompat.app.AppCompatActivity(), KoinComponent {

    /**
     * Assigned in onCreate once Koin is running, so any use before onCreate throws.
     */
    private lateinit var logger: Logger

    @JvmField
    internal var progressBar: ProgressBar? = null
    @JvmField
    internal var landingWebView: WebView? = null
    /**
     * Null until the first onStart; the when blocks treat null like any non-Localytics type.
     */
    private var pushType: PushType? = null

    fun handleLocalyticsPush(source: String) {
        // status is true on success and null when both attempts throw, because handlePushOpened
        // never returns false.
        val status = try {
            handlePushOpened(this, source)
        } catch (e: Exception) {
            logger.warn("EngagePushLandingActivity.$source Localytics not initialized, try to recover")
            // Starts the Localytics manager, then retries once; a second failure is logged and
            // yields null.
            inject<LocalyticsManager>().value.start()
            try {
                handlePushOpened(this, source)
            } catch (e: Exception) {
                logger.logException(e)
                null
            } // swallow it
        }

        // The check uses != true so that the null from a failed retry also logs a warning.
        if (status != true) {
            logger.warn("Localytics.handlePushNotificationOpened failed. Intent = [$intent]")
        }
    }

    /**
     * Every inject call in this class resolves through KoinAccess rather than a global Koin
     * context.
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the inject on the next line, which resolves through getKoin.
        KoinBootstrap.startKoin(applicationContext as Application)

        logger = inject<Logger>().value
        logger.log("push landing activity created", logLevel = LogLevel.DEBUG)

        setContentView(R.layout.melmerio_sdk_activity_push_campaign_landing)

        progressBar = findViewById(R.id.sf_progress_loader)

        landingWebView = findViewById(R.id.sf_landing_webview)
        landingWebView?.apply {
            webViewClient = PushLandingWebViewClient(this@EngagePushLandingActivity)
            visibility = View.INVISIBLE
        }

        landingWebView?.settings?.apply {
            builtInZoomControls = false
            displayZoomControls = false
            // JavaScript and DOM storage are enabled for landing pages; zoom controls are turned
            // off.
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Uses the push type set by the most recent onStart.
        when (pushType) {
            PushType.LOCALYTICS_SERVICE, PushType.LOCALYTICS_COMMERCIAL -> handleLocalyticsPush("onNewIntent")
            else -> logger.warn("this is NOT a localytics push. Push type = $pushType")
        }
    }

    override fun onResume() {
        super.onResume()

        when (pushType) {
            PushType.LOCALYTICS_SERVICE, PushType.LOCALYTICS_COMMERCIAL -> handleLocalyticsPush("onResume")
            else -> logger.warn("this is NOT a localytics push. Push type = $pushType")
        }
    }

    override fun onStart() {
        super.onStart()

        // Unknown or missing push type codes fall back to UNKNOWN
        val pushTypeCode = intent.getIntExtra("sf_push_type", -1)
        // firstOrNull takes the first enum entry whose value matches, so a code shared by two
        // entries resolves to the earlier one.
        val resolvedType = PushType.values().firstOrNull { it.value == pushTypeCode } ?: PushType.UNKNOWN
        pushType = resolvedType

        if (resolvedType == PushType.ALT_PROXIMITY) {
            progressBar?.visibility = View.VISIBLE
            landingWebView?.visibility = View.INVISIBLE
            intent.getStringExtra("sf_landing_url")?.takeIf { isWebUrl(it) }?.let { landingUrl ->
                landingWebView?.loadUrl(landingUrl)
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        // A string with no scheme gives null here, so the check returns false.
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    private companion object {

        /**
         * Copies the "enforced_ll" extra to "ll" when "ll" is missing, lets Localytics handle
         * the opened push and closes the activity.
         */
        private fun handlePushOpened(activity: EngagePushLandingActivity, source: String): Boolean {
            // An existing "ll" extra is never overwritten; "enforced_ll" is moved only when "ll"
            // is absent.
            if (!activity.intent.hasExtra("ll") && activity.intent.hasExtra("enforced_ll")) {
                activity.intent.putExtra("ll", activity.intent.getStringExtra("enforced_ll"))
                activity.intent.removeExtra("enforced_ll")
            }

            Localytics.handlePushNotificationOpened(activity.intent)
            activity.logger.debug("$source, handlePushNotificationOpened ${activity.intent.extras}")
            // Closes the landing activity right after handing off. Failure shows up only as an
            // exception.
            activity.finish()
            return true
        }
    }
}
