/*
 * Event recording a preference impression, identified only by its origin.
 */
package com.melretec.sftracker.dvc.preferences

import com.melretec.sftracker.base.event.TrackingEvent

data class PreferenceImpression(val origin: PreferenceOrigin) : TrackingEvent
