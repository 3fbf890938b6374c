/*
 * A section header row holding a string resource label, its section tag and the HEADER view type.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model

import androidx.annotation.StringRes

data class Header(
    @StringRes val label: Int,
    override val tagType: CountryTitleModel
) : CountryRow {
    override val type: ItemViewType = ItemViewType.HEADER
}
