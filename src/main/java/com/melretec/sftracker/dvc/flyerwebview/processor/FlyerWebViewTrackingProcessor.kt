package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.flyerwebview.OpenRetailerPage
import com.melretec.sftracker.dvc.shared.EventParamsBuilder

/**
 * [FlyerWebViewAsyncProcessor] for tracking [FlyerOpenEvent]s using a [PageEventProvider].
 */
class FlyerWebViewTrackingProcessor(private val provider: PageEventProvider)
  : FlyerWebViewAsyncProcessor() {

  /**
   * Handle [FlyerOpenEvent] events.
   *
   * @param event The [FlyerOpenEvent] that occurred.
   */
  override fun onFlyerOpen(event: FlyerOpenEvent, function: ((AdapterCallback, Boolean) -> Unit)?) {
    // The params are copied into a mutable map so the optional referrer and A/B test entries can
    // be added to them.
    val params = EventParamsBuilder.buildOfferViewParams(event, provider.clock()).toMutableMap()

    // A null or empty referrer adds no dc_referrer entry.
    event.referrer?.let {
      if (it.isNotEmpty()) {
        params += "dc_referrer" to event.referrer
      }
    }

    // ab_test_version is added only when the event carries a version.
    event.nextBrochureButtonABTestVersion?.let {
      params += "ab_test_version" to it
    }

    // Any null values left by the builder are removed before sending.
    provider.trackPage(params.dropNullValues(), function)
  }

  /**
   * Handle [OpenRetailerPage] when flyer is open in webview.
   *
   * @param event The [OpenRetailerPage] that occurred.
   */
  override fun onFlyerAction(event: OpenRetailerPage,
                             function: ((AdapterCallback, Boolean) -> Unit)?) {
    val params = EventParamsBuilder.buildS2sParams(event, provider.clock())
    provider.trackPage(params.dropNullValues(), function)
  }
}
