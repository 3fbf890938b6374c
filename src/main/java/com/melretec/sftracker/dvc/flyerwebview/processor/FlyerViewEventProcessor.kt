package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent

/**
 * [FlyerWebViewEventListener] for tracking [FlyerOpenEvent]s using an [AnalyticsProvider3].
 */
class FlyerViewEventProcessor(private val provider: AnalyticsProvider3) : FlyerWebViewEventListener() {

  private companion object {

    /**
     * This is sent only on first flyer open. The flyer id goes as a string, and a null category or
     * retailer is sent as an empty string.
     */
    private const val EVENT_FV = "event_fv"
  }

  /**
   * Track the first flyer open using [provider], as an [EVENT_FV].
   */
  override fun onFlyerOpen(event: FlyerOpenEvent) {
    // Track flyer opens
    if (event.needToTrackFirstFlyerOpen) provider.sendEvent(EVENT_FV, mapOf(
        "flyer" to event.flyerId.toString(),
        "category" to (event.categoryName ?: ""),
        "retailer" to (event.retailerName ?: "")
    ).dropNullValues())
  }
}
