/*
 * Renders a flat list of CountryRow entries in one lazy column. HeaderItem entries draw section
 * titles and CountryItem entries draw country rows. The list's order sets the sections, with each
 * header followed by the rows up to the next header. A tapped country is first reported to the
 * view model for tracking and then passed on to the caller's onClick.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melretec.location.country.factory.CountryInfo

import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryItem
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryRow
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.HeaderItem
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.ChooseCountryViewModel
import it.evsaria.android.R

@Composable
fun CountryList(
    list: List<CountryRow>,
    model: ChooseCountryViewModel,
    onClick: (CountryInfo) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        items(list) { item ->
            when (item) {
                is HeaderItem -> {
                    // no divider above the first section
                    if(list.indexOf(item) != 0) {
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 8.dp),
                            thickness = 1.dp,
                            color = colorResource(id = R.color.divider_color)
                        )
                    }
                   CountryTitle(
                        titleRes = item.label,
                        title = item.tagType
                   )
                }
                is CountryItem -> {
                    CountryItemView(
                       item = item,
                       onClick = { country ->
                           model.trackCountrySelection(country)
                           onClick(country)
                       }
                    )
                }
            }
        }
    }
}
