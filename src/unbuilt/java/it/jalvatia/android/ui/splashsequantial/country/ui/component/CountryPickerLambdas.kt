/*
 * Holds the fixed composable content blocks of the country screen: a location artwork image, a
 * loading spinner and an underlined change-country label, which are passed into animated
 * containers and a text button.
 */
package it.jalvatia.android.ui.splashsequantial.country.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.melretec.coreui.LoadingIndicator
import com.melretec.coreui.ctaTextStyle

import it.evsaria.android.R

/**
 * Because these are properties of an object, every use gets the same lambda instance rather than a
 * new one on each recomposition.
 */
internal object CountryPickerLambdas {

    /**
     * The AnimatedVisibilityScope receiver limits this block to content slots of that scope, and
     * the null contentDescription leaves the image unannounced to accessibility services.
     */
    val locationArtworkLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.artwork_location_always),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 48.dp)
                .size(120.dp)
        )
    }

    val spinnerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator(
            modifier = Modifier
                .padding(16.dp)
                .width(40.dp),
        )
    }

    /**
     * The RowScope receiver matches the content slot of TextButton, which is where the screen uses
     * this label.
     */
    val changeCountryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.change_country_cta),
            style = ctaTextStyle,
            textDecoration = TextDecoration.Underline,
            color = colorResource(id = R.color.neutral_dark_t1_a100),
        )
    }
}
