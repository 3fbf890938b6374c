/*
 * Wraps an Ad Manager interstitial. loadAd asks the SDK for an ad, and the load callback stores
 * the ad and sets the loaded flag that isLoaded reports. show displays the stored ad on the
 * context's Activity. Before each show it installs an app-event listener that turns the creative's
 * click and impression events into tracker events. The context is held weakly, so load and show do
 * nothing once it is gone. Exceptions from either call are caught and ignored.
 */
package it.jalvatia.android.ui.viewer.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.interstitial.InterstitialClickEvent
import com.melretec.sftracker.dvc.interstitial.InterstitialImpressionEvent
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import it.jalvatia.android.utils.ext.ignore
import java.lang.ref.WeakReference

class AdManagerInterstitialWrapper(
    context: Context,
    private val tracker: Tracker = TrackerSingleton.claim(),
) : InterstitialAdWrapper {
    /**
     * Held weakly so this wrapper does not keep the Activity alive; load and show are skipped once
     * it has been collected.
     */
    private val contextRef = WeakReference(context)

    /**
     * Null until a load succeeds, and reset to null when a later load fails, so setImmersiveMode
     * and show have nothing to act on in that case.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null

    private var loaded = false

    override fun isLoaded(): Boolean = loaded

    override fun setImmersiveMode(immersive: Boolean) {
        interstitialAd?.setImmersiveMode(immersive)
    }

    override fun loadAd(adUnit: String, adManagerAdRequest: AdManagerAdRequest) {
        try {
            contextRef.get()?.let {
                AdManagerInterstitialAd.load(
                    it,
                    adUnit,
                    adManagerAdRequest,
                    object : AdManagerInterstitialAdLoadCallback() {

                        override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                            super.onAdLoaded(ad)
                            setInterstitialAd(ad)
                            setLoaded(true)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            setInterstitialAd(null)
                            setLoaded(false)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.ignore()
        }
    }

    override fun show() {
        try {
            contextRef.get()?.let {
                interstitialAd?.let { ad ->
                    ad.appEventListener = createAppEventListener()
                    // The cast needs the context to be an Activity; otherwise the thrown exception
                    // is caught below and no ad is shown.
                    ad.show(it as Activity)
                }
            }
        } catch (e: Exception) {
            e.ignore()
        }
    }

    private fun setInterstitialAd(newInterstitialAd: AdManagerInterstitialAd?) {
        interstitialAd = newInterstitialAd
    }

    private fun setLoaded(isLoaded: Boolean) {
        loaded = isLoaded
    }

    private fun createAppEventListener() = object : AppEventListener {
        override fun onAppEvent(name: String, value: String) {
            handleAppEvent(name, value)
        }
    }

    private fun handleAppEvent(name: String, value: String) {
        // An empty name is dropped here, and any name other than the two constants below falls
        // through the when without tracking anything.
        if (name.isEmpty()) return

        when (name) {
            INTERSTITIAL_CLICK_EVENT -> {
                tracker.track(
                    InterstitialClickEvent(
                        sourceType = DvcSourceType.NONE,
                        adId = value
                    )
                )
            }
            INTERSTITIAL_IMPRESSION_EVENT -> {
                tracker.track(
                    InterstitialImpressionEvent(
                        sourceType = DvcSourceType.NONE,
                        adId = value
                    )
                )
            }
        }
    }

    private companion object {
        private const val INTERSTITIAL_CLICK_EVENT = "inter_click"
        private const val INTERSTITIAL_IMPRESSION_EVENT = "inter_imprex"
    }
}
