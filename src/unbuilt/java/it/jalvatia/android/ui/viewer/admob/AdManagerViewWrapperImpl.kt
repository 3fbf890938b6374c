/*
 * Wraps an Ad Manager ad view so that each setter and the load call run inside runCatching,
 * logging any thrown exception instead of passing it to the caller. The ad unit id and the ad size
 * can each be applied only once per wrapper, and later calls are ignored. The view itself stays
 * reachable through getAdView.
 */
package it.jalvatia.android.ui.viewer.admob

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import timber.log.Timber

/**
 * Implementation of [AdViewWrapper].
 * Used to wrap  [AdManagerAdView]
 */
class AdManagerViewWrapperImpl(
    private val adView: AdManagerAdView
) : AdViewWrapper {

    // the ad unit id and the ad size are set only once
    private var loadedFlag = false
    /**
     * Both flags are set before the view assignment, so even an assignment that throws blocks any
     * later attempt.
     */
    private var sizeSetFlag = false

    override fun getAdView(): AdManagerAdView =
        adView

    override fun loadAd(adRequest: AdManagerAdRequest) {
        // Failures are only logged, so the caller gets no signal that loading did not start.
        kotlin.runCatching {
            adView.loadAd(adRequest)
        }.exceptionOrNull()?.let {
            Timber.c("loadAd error $it")
        }
    }

    override fun setAdUnitId(adUnitId: String) {
        kotlin.runCatching {
            if (!loadedFlag) {
                loadedFlag = true
                adView.adUnitId = adUnitId
            }
        }.exceptionOrNull()?.let {
            Timber.c("setAdUnitId error $it")
        }
    }

    override fun setAdSize(adSize: AdSize) {

        kotlin.runCatching {
            if (!sizeSetFlag) {
                sizeSetFlag = true
                adView.adSize = adSize
            }
        }.exceptionOrNull()?.let {
            Timber.c("setAdSize error $it")
        }
    }

    override fun setAdListener(adListener: AdListener) {
        kotlin.runCatching {
            adView.adListener = adListener
        }.exceptionOrNull()?.let {
            Timber.c("setAdListener error $it")
        }
    }


    override fun setLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        kotlin.runCatching {
            adView.layoutParams = layoutParams
        }.exceptionOrNull()?.let {
            Timber.c("setLayoutParams error $it")
        }
    }
}
