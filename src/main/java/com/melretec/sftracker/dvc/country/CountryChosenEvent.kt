package com.melretec.sftracker.dvc.country

import com.melretec.sftracker.base.event.Event2

/** A country chosen on the onboarding country screen. */
data class CountryChosenEvent(val selectedCountry: String) : Event2
