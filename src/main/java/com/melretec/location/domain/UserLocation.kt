package com.melretec.location.domain

import com.melretec.core.Country

/**
 * Applies a change of the user's country to the rest of the app.
 */
interface UserLocation {
    fun onCountryChanged(country: Country)
}
