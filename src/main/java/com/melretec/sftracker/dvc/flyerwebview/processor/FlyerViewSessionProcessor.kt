package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.shared.FlyerTracking

/**
 * [FlyerWebViewEventHandler] for tracking [FlyerOpenEvent]s using a [TrackingProvider].
 */
class FlyerViewSessionProcessor(private val provider: TrackingProvider) : FlyerWebViewEventHandler() {

  /**
   * Track the flyer open and first flyer open using [provider].
   */
  override fun onFlyerOpen(event: FlyerOpenEvent) {

    // The plain flyer open is tracked for every event. The EventFV call below adds a second track
    // only when needToTrackFirstFlyerOpen is set.
    FlyerTracking.trackFlyerOpen(provider, event)

    // Track flyer opens
    if (event.needToTrackFirstFlyerOpen) provider.track("EventFV", mapOf(
        "flyer" to event.flyerId.toString(),
        "category" to (event.categoryName ?: ""),
        "retailer" to (event.retailerName ?: "")
    ).dropNullValues())
  }
}
