package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.flyerwebview.ImpressionEvent
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

/**
 * [FlyerWebViewExitProcessor] for handling [FlyerOpenEvent]s and [ImpressionEvent]s using
 * an [AnalyticsProvider2].
 */
class WebFlyerProcessor(private val provider: AnalyticsProvider2) : FlyerWebViewExitProcessor() {

  /**
   * Events of type [FlyerOpenEvent] cause open::properties to be tracked using [provider].
   */
  override fun onFlyerOpen(event: FlyerOpenEvent) =
    provider.tagEvent("Web Flyer Open", FlyerWebViewEventMapper.toOpenProperties(event))

  /**
   * Events of type [ImpressionEvent] cause exit::properties to be tracked using [provider].
   */
  override fun onFlyerExit(event: ImpressionEvent) =
    provider.tagEvent("Web Flyer Exit",
      LocalyticsAttributes.attributesOf(event) + FlyerWebViewEventMapper.toExitProperties(event))
}
