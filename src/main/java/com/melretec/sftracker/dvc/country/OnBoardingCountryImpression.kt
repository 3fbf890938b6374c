package com.melretec.sftracker.dvc.country

import com.melretec.sftracker.base.event.Event2

/**
 *When the country selection page is displayed, includes the guessed country
 */
data class OnBoardingCountryImpression(val guessedCountry: String) : Event2
