/*
 * Routes a generic Event2 by runtime type to four abstract country handlers with the same fixed
 * mapping as the other two base classes here, is extended by CountryEventSessionTracker, and lets
 * subclasses override only the handlers because dispatch is final.
 */
package com.melretec.sftracker.dvc.country.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.country.CountryChosenEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountriesListClick
import com.melretec.sftracker.dvc.country.CountryListImpressionEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountryImpression

abstract class CountryEventSwitch : EventProcessor {

    final override fun dispatch(event: Event2) {
        // Type checks run top to bottom and stop at the first match; an event of any unlisted type
        // is ignored.
        when (event) {
            is OnBoardingCountriesListClick -> onCountrySelected(event)
            is CountryListImpressionEvent -> onCountryListImpression()
            is CountryChosenEvent -> onCountryChosen(event)
            is OnBoardingCountryImpression -> onCountryGuessed(event)
        }
    }

    abstract fun onCountrySelected(event: OnBoardingCountriesListClick)
    abstract fun onCountryListImpression()
    abstract fun onCountryChosen(event: CountryChosenEvent)
    abstract fun onCountryGuessed(event: OnBoardingCountryImpression)
}
