/*
 * Maps country onboarding events to named sends on an AnalyticsProvider3, with the handler chosen
 * by CountryEventSwitch's dispatch. List taps and list impressions share the name
 * onboarding_countries_list, and chosen and guessed countries share onboarding_country. Within
 * each name the act attribute tells them apart, cta for a tap and i for an impression, and each
 * map passes through dropEmptyValues before sending.
 */
package com.melretec.sftracker.dvc.country.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.dvc.country.CountryChosenEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountriesListClick
import com.melretec.sftracker.dvc.country.OnBoardingCountryImpression

class CountryEventSessionTracker(private val sender: AnalyticsProvider3) : CountryEventSwitch() {

    override fun onCountrySelected(event: OnBoardingCountriesListClick) {
        sender.send(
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

    /**
     * Only act is sent, because this handler gets no event object to read from.
     */
    override fun onCountryListImpression() {
        sender.send(
            "onboarding_countries_list",
            dropEmptyValues(
                mapOf(
                    "act" to "i"
                )
            )
        )
    }

    override fun onCountryChosen(event: CountryChosenEvent) {
        sender.send(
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
     * A guess goes out under the same name as a choice and is told apart by act i and the
     * guessed_country key.
     */
    override fun onCountryGuessed(event: OnBoardingCountryImpression) {
        sender.send(
            "onboarding_country",
            dropEmptyValues(
                mapOf(
                    "act" to "i",
                    "guessed_country" to event.guessedCountry
                )
            )
        )
    }

    companion object
}
