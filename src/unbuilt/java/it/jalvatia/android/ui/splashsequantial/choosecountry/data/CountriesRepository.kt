/*
 * Contract for a suspending source of the list of ComparableGenericCountry values.
 */
package it.jalvatia.android.ui.splashsequantial.choosecountry.data

import com.melretec.location.country.factory.ComparableGenericCountry

interface CountriesRepository {
    suspend fun getCountries(): List<ComparableGenericCountry>
}
