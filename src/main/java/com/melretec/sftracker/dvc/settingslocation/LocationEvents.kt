package com.melretec.sftracker.dvc.settingslocation

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/** What the user did on the location settings screen, counted per control. */
interface LocationSettings {
    fun addressTapButtonCount(): Int
    fun countryTapCount(): Int
    fun autocompleteResultsCount(): Int
    fun autocompleteEnterCount(): Int
    fun gpsTapButtonCount(): Int
    fun zipcodeTapButtonCount(): Int
    fun gpsAlwaysTapButtonCount(): Int
}

/** Events of the location settings screen. */
sealed class LocationEvents : Event2 {
    /** The screen was entered. */
    object LocationScreenEnter : LocationEvents()

    /** The screen was left: its origins and the counts of what was used on it. */
    data class LocationScreenViewed(
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin,
        private val addressTapButtonCount: Int = 0,
        private val countryTapCount: Int = 0,
        private val autocompleteResultsCount: Int = 0,
        private val autocompleteEnterCount: Int = 0,
        private val gpsTapButtonCount: Int = 0,
        private val zipcodeTapButtonCount: Int = 0,
        private val gpsAlwaysTapButtonCount: Int = 0
    ) : LocationEvents(), ImpressionPayload, LocationSettings {
        override fun addressTapButtonCount(): Int = addressTapButtonCount
        override fun countryTapCount(): Int = countryTapCount
        override fun autocompleteResultsCount(): Int = autocompleteResultsCount
        override fun autocompleteEnterCount(): Int = autocompleteEnterCount
        override fun gpsTapButtonCount(): Int = gpsTapButtonCount
        override fun zipcodeTapButtonCount(): Int = zipcodeTapButtonCount
        override fun gpsAlwaysTapButtonCount(): Int = gpsAlwaysTapButtonCount
    }
}
