/*
 * Runs at app startup through AndroidX App Startup: it puts a tagged logger on
 * ShopperBranding.Builder, then starts Mobile Ads, whose completion callback sets the Builder's
 * readiness flag for image ads.
 */
package com.melmerio.shopperbranding.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.melmerio.logstreamer.SFTimber
import com.melmerio.logstreamer.StreamerTreeFixTag
import com.melmerio.shopperbranding.ShopperBranding

class ShopperBrandingInitializer : Initializer<Unit> {

    /**
     * Wires the internal logger and starts the Google Mobile Ads initialization.
     */
    override fun create(context: Context) {
        val logger = SFTimber().also {
            it.plant(StreamerTreeFixTag(context, "ShopperBranding"))
        }
        // Assigned before MobileAds.initialize so that the completion listener below has a logger
        // to write to.
        ShopperBranding.Builder.logger = logger

        MobileAds.initialize(context, InitializationListener)
    }

    /**
     * Empty, so App Startup runs this without first running any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private object InitializationListener : OnInitializationCompleteListener {
        // The status argument is not inspected, so any completion counts as ready.
        override fun onInitializationComplete(status: InitializationStatus) {
            ShopperBranding.Builder.logger?.d("now is ready to create adv through google mobile ads")
            ShopperBranding.Builder.readyToCreateImageAdv = true
        }
    }
}
