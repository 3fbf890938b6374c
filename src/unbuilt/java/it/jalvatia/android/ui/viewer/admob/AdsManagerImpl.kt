/*
 * Initializes the Mobile Ads SDK with audio muted and measures banner heights, holding the context
 * weakly.
 */
package it.jalvatia.android.ui.viewer.admob

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import java.lang.ref.WeakReference

/**
 * Default [AdSdkInitializer] implementation using [MobileAds].
 */
class AdsManagerImpl(context: Context?) : AdSdkInitializer {

    private val contextRef = WeakReference(context)


    /**
     * Returns 0 once the context has been collected or when none was given; initialize then does
     * nothing.
     */
    override fun getBannerHeight(adSize: AdSize): Int =
        contextRef.get()?.let {
            adSize.getHeightInPixels(it.applicationContext)
        } ?: 0

    /**
     * Inizializza il SDK di AdMob e ne disattiva l'audio.
     */
    override fun initialize() {
        contextRef.get()?.let {
            MobileAds.initialize(it.applicationContext)
            MobileAds.setAppMuted(true)
        }
    }
}
