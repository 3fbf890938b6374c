package com.melmerio.sdk.advertising

import android.annotation.SuppressLint
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.melmerio.engage.AdActivityListener
import com.melmerio.engage.AdContainerLayout
import com.melmerio.engage.AdEventsListenerHolder
import com.melmerio.engage.AdState
import com.melmerio.engage.AdEventsTracker
import com.melmerio.engage.FadingOverlayView
import com.melmerio.engage.KoinAccess
import com.melmerio.engage.KoinBootstrap
import com.melmerio.engage.LifecycleState
import com.melmerio.engage.LocationFetcher
import com.melmerio.engage.LogLevel
import com.melmerio.engage.Logger
import com.melmerio.engage.TimberLogger
import com.melmerio.engage.ViewKeyBuilder
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class AdActivity : AppCompatActivity(), KoinComponent {

    private val logger: Logger by inject()
    private val webViewHolder: AdEventsTracker by inject()
    private val eventsListenerHolder: AdEventsListenerHolder by inject()
    private val config: LocationFetcher by inject()
    private val viewModel by viewModel<AdActivityViewModel>()
    private var contentController: AdContainerLayout? = null
    private lateinit var adView: FadingOverlayView

    /**
     * Koin's inject() and viewModel() delegates are lazy, so this Koin instance is first needed
     * when an injected property is read, which happens after startKoin in onCreate.
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any injected property is read; the first read is webViewHolder a few
        // lines below.
        KoinBootstrap.startKoin(applicationContext as Application)

        // A window feature must be requested before setContentView, so this stays ahead of any
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )

        val newWebView = webViewHolder.webView
        // Without a shared web view there is nothing to show, so the activity finishes before any
        // view is built.
        if (newWebView == null) {

            (logger as TimberLogger).logFormatted("The newWebView from the reference holder is null, cannot proceed building AdActivity -> finish")
            finish()
            return
        }

        adView = FadingOverlayView(this)
        val listener = object : AdActivityListener {
            override fun onStartShowAnimation() {
                adView.show()
            }

            override fun onFinishShowAnimation() {

                (logger as TimberLogger).log("onEndShowAnimation() called", LogLevel.DEBUG)

                eventsListenerHolder.listener?.onAdOpened()
            }

            override fun onStartDismissAnimation() {
                adView.updateView()
            }

            override fun onFinishDismissAnimation() {
                dismissAd()
            }

            override fun onAdLeftApplication() {

                (logger as TimberLogger).log("onAdLeftApplication() called", LogLevel.DEBUG)

                eventsListenerHolder.listener?.onAdLeftApplication()
            }
        }

        // Falls back to 0 when the extra is missing or there are no extras.
        val masterTagId = intent?.extras?.getInt("master_tag_id", 0) ?: 0

        contentController = AdContainerLayout(this, listener, newWebView, config, logger, masterTagId)


        val impressionUrl = intent.extras?.getString("adv_impression_url")

        // A null URL is allowed; the view model logs it and sends no impression.
        viewModel.loadImpression(impressionUrl)

        val mainLayout = RelativeLayout(this)
        // Swallow every touch so nothing behind the ad receives it
        mainLayout.setOnTouchListener { v, event -> consumeTouch(v, event) }
        // Index 0 puts the overlay beneath contentController, which is added later and so drawn on
        // top.
        mainLayout.addView(adView, 0)
        mainLayout.addView(contentController)
        setContentView(mainLayout)
    }

    /**
     * Always consumes the event, whatever the view or action.
     */
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs the same teardown as the dismiss animation, so the ad is closed and the listener
        // gets onAdClosed on back.
        dismissAd()
    }

    override fun onResume() {
        contentController?.let {
            // savedState is built only once; later resumes keep the first key.
            if (it.savedState == null) it.savedState = ViewKeyBuilder.buildViewKey(container = it)
            it.visibilityController?.startLifecycle()
        }
        super.onResume()
    }

    override fun onPause() {
        contentController?.let {
            // Once the container is destroyed, no pause state is dispatched.
            if (!it.isDestroyed) {
                it.visibilityController?.let { controller ->
                    val lifecycleTracker = controller.lifecycleTracker
                    lifecycleTracker.state = LifecycleState.ON_PAUSE
                    lifecycleTracker.dispatchState()
                }
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        contentController?.let {
            it.isDetached = true
            // onPrepare is called while the provider is still referenced; it is dropped right
            // after.
            it.viewProvider?.onPrepare()
            it.viewProvider = null
            it.visibilityController = null
        }
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        contentController?.onConfigurationChanged(newConfig)

        // The overlay is resized for the new configuration alongside the container.
        adView.resize()
        super.onConfigurationChanged(newConfig)
    }

    private fun dismissAd() {
        contentController?.let {

            // State and visibility are updated while the web view is still attached; only then is
            // it removed from its container.
            it.webView.setForcedState(AdState.HIDDEN)
            it.webView.updateMraidState(6)
            it.webView.setViewablePercentage(0)
            it.webView.setVisibleState(false)
            it.container?.removeView(it.webView)
        }

        // Clearing the shared holder means a later AdActivity started without a new web view
        // finishes at once.
        webViewHolder.webView = null

        eventsListenerHolder.listener?.onAdClosed()

        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    companion object {
        @JvmStatic
        @SuppressLint("LogNotTimber")
        fun startActivity(context: Context, adResponseDTO: AdFormResponseDTO, masterTagId: Int) {
            val adResponse = adResponseDTO.adServing.adResponse
            val tagData = adResponse?.tagData

            // Both the ad response and its tag data are required; otherwise nothing is launched.
            if (adResponse == null || tagData == null) {
                Log.e("AdActivity", "cannot start AdActivity because tagData is null")
                return
            }

            val intent = Intent(context, AdActivity::class.java)
            // Needed when the context is not an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val extras = Bundle()
            extras.putString("adv_src", tagData.src)

            // Plain concatenation with no separator added: base "t/" and path "imp" give "t/imp".
            val impressionUrl = "${adResponse.trackingUrlBase}${tagData.impressionUrl}"
            extras.putString("adv_impression_url", impressionUrl)
            extras.putInt("master_tag_id", masterTagId)

            intent.putExtras(extras)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("AdActivity", "AdActivity must be declared in AndroidManifest.xml")
            }
        }
    }
}
