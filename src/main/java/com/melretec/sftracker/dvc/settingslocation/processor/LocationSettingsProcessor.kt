/*
 * Routes tracking events to two abstract hooks. onEvent is final, so subclasses can only fill in
 * the hooks and cannot change how events are dispatched.
 */
package com.melretec.sftracker.dvc.settingslocation.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.settingslocation.LocationEvents

/**
 * LocationsSettings event processors.
 */
abstract class LocationSettingsProcessor : EventProcessor {

  final override fun onEvent(event: TrackingEvent) {
    // The when has no else branch, so any other event type is ignored without error.
    when (event) {
      is LocationEvents.LocationScreenViewed ->
        onLocationScreenViewed(event)
      is LocationEvents.LocationScreenEnter ->
        onLocationScreenEnter()
    }
  }

  abstract fun onLocationScreenViewed(screen: LocationEvents.LocationScreenViewed)
  abstract fun onLocationScreenEnter()
}
