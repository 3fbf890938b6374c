/*
 * Turns country onboarding events into analytics calls through the injected AnalyticsProvider. The
 * inherited dispatch in CountryEventRouter picks one of the four handlers below for each event.
 * Clicks and choices go out via track with an attribute map passed through dropEmptyValues, while
 * both impressions go via trackImpression with only an event name.
 */
package com.melretec.sftracker.dvc.country.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.dvc.country.CountryChosenEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountriesListClick
import com.melretec.sftracker.dvc.country.OnBoardingCountryImpression

class AnalyticsCountryProcessor(private val analytics: AnalyticsProvider) : CountryEventRouter() {

    /**
     * The act value cta marks a user tap, and isSuggestedCountry is sent as its toString form.
     */
    override fun onCountrySelected(event: OnBoardingCountriesListClick) {
        analytics.track(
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
        analytics.trackImpression(
            "onboarding_countries_list_impression"
        )
    }

    override fun onCountryChosen(event: CountryChosenEvent) {
        analytics.track(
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
     * Only the event name is sent here; the event's guessed country is never read.
     */
    override fun onCountryGuessed(event: OnBoardingCountryImpression) {
        analytics.trackImpression(
            "onboarding_country_and_privacy_impression",
        )
    }

    private companion object
}
