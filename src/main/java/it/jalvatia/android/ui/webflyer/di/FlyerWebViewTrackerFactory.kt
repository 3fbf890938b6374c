/*
 * Builds a flyer web-view tracking session on a given tracker and supplies the copy step that
 * moves the flyer, category and retailer fields from one FlyerPageData into another.
 */
package it.jalvatia.android.ui.webflyer.di

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.flyerwebview.FlyerPageData
import com.melretec.sftracker.dvc.flyerwebview.FlyerWebViewSession

object FlyerWebViewTrackerFactory {
    /**
     * Overwrites eight fields of target with the values from source; isSale does not change which
     * fields are copied.
     */
    private fun copyFlyerPageData(target: FlyerPageData, source: FlyerPageData, isSale: Boolean) {
        target.flyerId = source.flyerId
        target.flyerTitle = source.flyerTitle
        target.flyerPremium = source.flyerPremium
        target.flyerType = source.flyerType
        target.categoryId = source.categoryId
        target.categoryName = source.categoryName
        target.retailerId = source.retailerId
        target.retailerName = source.retailerName
    }

    fun createSession(tracker: Tracker): FlyerWebViewSession {
        // The lambda passes the session's three-argument copy hook straight on to
        // copyFlyerPageData.
        return FlyerWebViewSession.create(tracker) { target, source, isSale ->
            copyFlyerPageData(target, source, isSale)
        }
    }
}
