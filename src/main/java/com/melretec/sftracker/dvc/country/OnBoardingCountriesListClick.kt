package com.melretec.sftracker.dvc.country

import com.melretec.sftracker.base.event.Event2

/**
 *When a user clicks the country in the list of countries. Contains an isSuggestedCountry indicator to
 * show if the country was a suggested one.
 */
data class OnBoardingCountriesListClick(val selectedCountry: String, val isSuggestedCountry: Boolean) : Event2
