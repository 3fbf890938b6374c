/*
 * Event for a user enabling or disabling a preference type from an origin.
 */
package com.melretec.sftracker.dvc.preferences

import com.melretec.sftracker.base.event.TrackingEvent

data class PreferenceCta(
    val origin: PreferenceOrigin,
    val type: PreferenceType,
    val enable: Boolean,
) : TrackingEvent
