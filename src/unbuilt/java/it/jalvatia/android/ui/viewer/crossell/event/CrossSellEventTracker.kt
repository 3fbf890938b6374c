/*
 * Stores section, page and flyer details on a cross-sell session tracker, and forwards screen
 * lifecycle callbacks to a session tracking controller built from the screen tracker. Section
 * tracking resets the session before it sets the exit flyer, so each section is recorded on a
 * freshly reset session. Opening a flyer records the flyer, its retailer and its category.
 */
package it.jalvatia.android.ui.viewer.crossell.event

import android.view.MenuItem
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.flyercrossell.CrossellSessionTracker
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.sftracker.SFTrackerListener
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTrackingController
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class CrossSellEventTracker(
    private val crossSellTracker: CrossellSessionTracker,
    private val contextTracker: ScreenTracker,
) : CrossSellTracker, SFTrackerListener {

    private val sfTracker = SessionTrackingController(contextTracker)

    override fun trackSection(index: Int, name: String?) {
        crossSellTracker.reset()
        crossSellTracker.setExitFlyer(index, name)
    }

    override fun trackPage(count: Int) {
        crossSellTracker.setNumberFlyersShown(count)
    }

    override fun trackOpen(flyer: Flyer, retailer: Retailer?, category: Category?) {
        crossSellTracker.setFlyer(flyer.id, flyer.title)

        if (retailer != null) {
            crossSellTracker.setRetailer(retailer.id, retailer.name)
            // The category id comes from the retailer, but its name comes from the category
            // argument, which may be null.
            crossSellTracker.setFlyerCategory(retailer.categoryId, category?.name)
        } else {
            // Without a retailer object, only the flyer's retailer id is recorded, with no name
            // and no category.
            crossSellTracker.setRetailer(flyer.retailerId, null)
        }
    }

    // Forwarded to the session tracking controller.
    override fun attach(origin: TrackingOrigin) = sfTracker.attach(origin)
    override fun release() = sfTracker.release()
    override fun onScreenShown() = sfTracker.onScreenShown()
    override fun onMenuItemSelected(item: MenuItem) = sfTracker.onMenuItemSelected(item)
}
