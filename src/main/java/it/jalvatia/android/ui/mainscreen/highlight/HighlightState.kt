/*
 * Process-wide mutable highlight flag and location, which the location reminder reads to decide
 * whether to stay hidden.
 */
package it.jalvatia.android.ui.mainscreen.highlight

import com.melretec.location.data.model.LocationBannerState

object HighlightState {
    var highlighted: Boolean = false
    var location: LocationBannerState = LocationBannerState.Nearby
}
