/*
 * Forwards location-screen events to the analytics tracker. A viewed event is tagged with the
 * screen's own attributes plus seven interaction counters, and an entry event is tagged with no
 * attributes. The base class's final onEvent picks which override runs.
 */
package com.melretec.sftracker.dvc.settingslocation.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.attributesOf
import com.melretec.sftracker.dvc.settingslocation.LocationEvents
import com.melretec.sftracker.dvc.settingslocation.LocationSettings

internal class LocationScreenProcessor(private val tracker: AnalyticsProvider2)
  : LocationSettingsProcessor() {

  /**
   * The keys are fixed display labels and each value is the counter's toString result. The viewed
   * event is passed in directly, so it also serves as the LocationSettings source.
   */
  private fun buildLocationSettingsParams(settings: LocationSettings): Map<String, String> =
      mapOf(
        "Location Settings Address Tap Button" to settings.addressTapButtonCount().toString(),
        "Location Settings Country Tap" to settings.countryTapCount().toString(),
        "Location Settings Autocomplete Results" to settings.autocompleteResultsCount().toString(),
        "Location Settings Autocomplete Enter" to settings.autocompleteEnterCount().toString(),
        "Location Settings Gps Tap Button" to settings.gpsTapButtonCount().toString(),
        "Location Settings Zipcode Tap Button" to settings.zipcodeTapButtonCount().toString(),
        "Location Settings Gps Always Tap Button" to settings.gpsAlwaysTapButtonCount().toString()
      )

  override fun onLocationScreenViewed(screen: LocationEvents.LocationScreenViewed) {
    // With Map plus, a counter entry replaces any attributesOf entry that has the same key.
    tracker.tagEvent("Location Screen Viewed",
        attributesOf(screen) + buildLocationSettingsParams(screen))
  }

  override fun onLocationScreenEnter() {
    tracker.tagEvent("Location Screen Enter")
  }
}
