/*
 * Draws one tappable country row with a fixed height of 48dp, showing a flag, the localized
 * country name and a forward arrow from left to right. A tap anywhere in the box hands the row's
 * CountryInfo to onClick. Each row also carries a test tag built from its section tag type and the
 * country's name.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.clickableWithoutRipple
import com.melretec.coreui.utils.testTag
import com.melretec.location.country.factory.CountryInfo

import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryItem
import it.jalvatia.android.ui.splashsequantial.country.ui.component.CountryFlag
import it.evsaria.android.R

@Composable
fun CountryItemView(
    item: CountryItem,
    onClick: (CountryInfo) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .testTag("${item.tagType.tag}_country_item_${item.country.country.name}")
            .clickableWithoutRipple {
                // Only the CountryInfo leaves the row, so callers never see the section tag type.
                onClick(item.country)
            }
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .fillMaxSize()
        ) {
            CountryFlag(
                item.country,
                Modifier
                    .height(19.dp)
                    .width(25.dp)
                    .align(Alignment.CenterVertically)
            )

            // weight(1f) gives the name all the width left over after the flag and the arrow,
            // which keeps the arrow at the row's end; wrapContentWidth(Start) keeps the text
            // left-aligned inside that space.
            Text(
                text = stringResource(item.country.nameRes),
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.Start)
                    .weight(1f),
                style = AppTextStyles.defaultTextStyle()
            )

            // A null contentDescription marks the arrow as decorative, so accessibility services
            // announce only the country name.
            Image(
                painter = painterResource(id = R.drawable.icon_forward_small_medium_dark_color),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}
