/*
 * A country row for the picker list, pairing a CountryInfo with its section tag and the COUNTRY
 * view type.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model

import com.melretec.location.country.factory.CountryInfo

data class Country(
    val country: CountryInfo,
    override val tagType: CountryTitleModel
) : CountryRow {
    override val type: ItemViewType = ItemViewType.COUNTRY
}
