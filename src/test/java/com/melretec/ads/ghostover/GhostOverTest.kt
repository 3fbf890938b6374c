/*
 * Robolectric tests that check the ghost-over overlay tracks an activity's pause, resume and
 * destroy, and that the shared Compose components render together in one tree. The first test
 * builds the contract through GhostOverModule from enabled config data and a GhostOverAds that
 * shares one GhostOverHelper with the test, so the test can look up the overlay the contract adds.
 * It then drives visibility first by calling pause and resume directly, and then through the
 * activity lifecycle once the contract's observer is registered.
 */
package com.melretec.ads.ghostover

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import com.melretec.ads.ghostover.di.GhostOverModule
import com.melretec.ads.ghostover.remoteconfig.GhostOverConfigData
import com.melretec.coreui.BottomBarItem
import com.melretec.coreui.Button
import com.melretec.coreui.FloatingBottomBar
import com.melretec.coreui.SearchBar
import com.melretec.coreui.TabRow
import com.melretec.coreui.entity.TabItem
import it.jalvatia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GhostOverTest {

    @Test
    fun overlayFollowsTheActivityWhenEnabled() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val helper = GhostOverHelper()
        // The helper passed to GhostOverAds is the same one used for findOverlay below. The config
        // and the ads object both carry the tag "home".
        val contract = GhostOverModule().provideContract(GhostOverConfigData(true, listOf("home")), GhostOverAds(helper, listOf("home")))

        contract.attachActivity(activity)
        // The overlay exists right after attachActivity, and its content description holds the
        // configured tag.
        val overlay = helper.findOverlay(activity)!!
        assertEquals("home", overlay.contentDescription)
        contract.pause()
        assertEquals(View.GONE, overlay.visibility)
        contract.resume()
        assertEquals(View.VISIBLE, overlay.visibility)

        // If the observer is not a DefaultLifecycleObserver, the cast throws ClassCastException
        // and the test fails. From here on, the controller's pause and resume reach the overlay
        // only through this observer.
        activity.lifecycle.addObserver(contract.getLifecycleObserver() as DefaultLifecycleObserver)
        controller.pause()
        assertEquals(View.GONE, overlay.visibility)
        controller.resume()
        assertEquals(View.VISIBLE, overlay.visibility)
        // Once the activity is destroyed, the helper no longer finds an overlay on it.
        controller.pause().stop().destroy()
        assertNull(helper.findOverlay(activity))
    }

    @Test
    fun sharedComposeComponentsRender() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicked = false
        activity.setContent {
            Column {
                SearchBar(text = "Search") { clicked = true }
                TabRow(tabs = listOf(TabItem(R.string.country_name_italy, true), TabItem(R.string.country_name_france, false)), onTabClick = {})
                Button(text = "Go") {}
                FloatingBottomBar(listOf(BottomBarItem.BottomBarNext(R.string.country_name_spain, true) {}))
            }
        }
        // setContent puts a ComposeView as the first child of the content frame.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // No click is performed, so clicked must still be false. A true value would mean that
        // composing the search bar ran its callback.
        assertTrue(root is ComposeView && root.childCount == 1 && !clicked)
    }
}
