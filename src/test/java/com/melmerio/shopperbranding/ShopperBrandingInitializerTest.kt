/*
 * Checks that ShopperBrandingInitializer sets the builder's logger at once, while image ads are
 * allowed only after work posted to the main looper has run.
 */
package com.melmerio.shopperbranding

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.melmerio.shopperbranding.initializer.ShopperBrandingInitializer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopperBrandingInitializerTest {

    @Test
    fun startupPlantsTheLoggerAndAllowsImageAdsOnceMobileAdsIsReady() {
        // The flag is shared static state, so it is cleared first to make the later change
        // observable.
        ShopperBranding.Builder.readyToCreateImageAdv = false
        ShopperBrandingInitializer().create(RuntimeEnvironment.getApplication())

        assertNotNull(ShopperBranding.Builder.logger)
        assertFalse(ShopperBranding.Builder.readyToCreateImageAdv)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShopperBranding.Builder.readyToCreateImageAdv)
    }
}
