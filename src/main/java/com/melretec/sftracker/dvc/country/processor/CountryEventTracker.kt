/*
 * Sends country onboarding events through a TrackingProvider, building on CountryEventDispatcher,
 * which calls one handler per event. Each handler makes exactly one track call. List taps and list
 * impressions use onboarding_countries_list, and chosen and guessed countries use
 * onboarding_country. The act key separates taps (cta) from impressions (i), and every attribute
 * map goes through dropEmptyValues first.
 */
package com.melretec.sftracker.dvc.country.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.dvc.country.CountryChosenEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountriesListClick
import com.melretec.sftracker.dvc.country.OnBoardingCountryImpression

class CountryEventTracker(private val trackingProvider: TrackingProvider) : CountryEventDispatcher() {

    /**
     * For example, a click whose isSuggestedCountry is true yields act cta, its selected_country
     * value, and is_suggested_country as the text true.
     */
    override fun onCountrySelected(event: OnBoardingCountriesListClick) {
        trackingProvider.track(
            "onboarding_countries_list",
            dropEmptyValues(
                mapOf(
                    "act" to "cta",
                    "selected_country" to event.selectedCountry,
                    "is_suggested_country" to event.isSuggestedCountry.toString()
                )
            )
        )
    }

    override fun onCountryListImpression() {
        trackingProvider.track(
            "onboarding_countries_list",
            dropEmptyValues(
                mapOf(
                    "act" to "i"
                )
            )
        )
    }

    override fun onCountryChosen(event: CountryChosenEvent) {
        trackingProvider.track(
            "onboarding_country",
            dropEmptyValues(
                mapOf(
                    "act" to "cta",
                    "selected_country" to event.selectedCountry
                )
            )
        )
    }

    /**
     * This goes out under the same name as onCountryChosen; act i and guessed_country in place of
     * selected_country mark it as a guess.
     */
    override fun onCountryGuessed(event: OnBoardingCountryImpression) {
        trackingProvider.track(
            "onboarding_country",
            dropEmptyValues(
                mapOf(
                    "act" to "i",
                    "guessed_country" to event.guessedCountry
                )
            )
        )
    }
}
