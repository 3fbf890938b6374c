/*
 * Stores the selected country and a per-country location mode in two private SharedPreferences
 * files. Each mode key is a fixed prefix plus the current selected country, so changing the
 * country switches which stored mode is read or written.
 */
package com.melretec.location.position.preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.melretec.location.data.model.LocationDetails

class LocationPreferencesImpl(private val context: Context) : LocationPreferences {

    /**
     * lazy defers opening each file until first use, then reuses that instance.
     */
    private val selectedCountryPrefs by lazy { openSelectedCountryPrefs() }
    private val locationPrefs by lazy { openLocationPrefs() }

    private fun openSelectedCountryPrefs(): SharedPreferences =
        context.getSharedPreferences(SELECTED_COUNTRY_KEY, MODE_PRIVATE)

    private fun openLocationPrefs(): SharedPreferences =
        context.getSharedPreferences("dvc_manhattan.locationPreferences3900", MODE_PRIVATE)

    override fun getSelectedCountry(): String? =
        selectedCountryPrefs.getString(SELECTED_COUNTRY_KEY, null)

    override fun setSelectedCountry(value: String) {
        selectedCountryPrefs.edit().putString(SELECTED_COUNTRY_KEY, value).apply()
    }

    override fun setLocationMode(mode: LocationDetails) {
        // With no country set, orEmpty leaves the bare prefix as the key.
        locationPrefs.edit()
            .putInt("$KEY_LOCATION_MODE${getSelectedCountry().orEmpty()}", mode.code)
            .apply()
    }

    override fun getLocationMode(): Int =
        locationPrefs.getInt("$KEY_LOCATION_MODE${getSelectedCountry().orEmpty()}", LocationDetails.UNKNOWN.code)

    companion object {
        private const val SELECTED_COUNTRY_KEY = "dvc_manhattan.selectedCountry"
        private const val KEY_LOCATION_MODE = "dvc_manhattan.keyLocationMode"
    }
}
