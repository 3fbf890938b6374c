package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent

/**
 * [FlyerWebViewEventProcessor] for tracking [FlyerOpenEvent]s using an [AnalyticsProvider].
 */
class FlyerViewAnalyticsProcessor(private val provider: AnalyticsProvider) : FlyerWebViewEventProcessor() {

  /**
   * Track the first flyer open using [provider], as an `EventFV`.
   */
  override fun onFlyerOpen(event: FlyerOpenEvent) {
    // Track flyer opens
    if (event.needToTrackFirstFlyerOpen) provider.track("EventFV", mapOf(
        "flyer" to event.flyerId,
        "category" to (event.categoryName ?: ""),
        "retailer" to (event.retailerName ?: "")
    ))
  }
}
