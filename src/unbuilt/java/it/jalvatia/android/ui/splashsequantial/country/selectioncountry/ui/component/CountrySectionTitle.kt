/*
 * Draws a section heading for the country list: the string resource in upper case and a muted
 * color, tagged for tests as "<tag>_countries_title".
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.testTag

import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryTitleModel
import it.evsaria.android.R

@Composable
fun CountryTitle(
    @StringRes titleRes: Int,
    title: CountryTitleModel
) {

    // The 16dp side inset matches the country rows' start padding; 24dp above and 8dp below set
    // the gap between sections.
    Box(modifier = Modifier
        .fillMaxWidth()
        .testTag("${title.tag}_countries_title")
        .padding(horizontal = 16.dp)
        .padding(top = 24.dp, bottom = 8.dp)
    ){
        // uppercase() with no locale argument uses Kotlin's invariant locale, not the device's.
        Text(
            text = stringResource(titleRes).uppercase(),
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
            style = AppTextStyles.defaultTextStyle()
        )
    }
}
