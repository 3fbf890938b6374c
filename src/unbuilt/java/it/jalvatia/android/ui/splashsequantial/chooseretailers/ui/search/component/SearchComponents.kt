/*
 * Groups the fixed slot content for the retailer search bar: a back icon, a placeholder prompt and
 * a close icon. Each is stored as a composable lambda in a val, so the same instance can be passed
 * straight to slot parameters, and each reads its drawable, string and colour from app resources.
 * None sets a content description.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melretec.coreui.placeholderTextStyle

import it.evsaria.android.R

object SearchComponents {

    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.icon_color)
        )
    }

    val placeholderText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search_preferred_retailers_placeholder),
            color = colorResource(R.color.neutral_medium_dark_t2_a100),
            style = placeholderTextStyle
        )
    }

    /**
     * Unlike the back icon, no size modifier is applied, so the Icon composable's default size is
     * used.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_close_small),
            contentDescription = null,
            tint = colorResource(R.color.neutral_medium_dark_t1_a100)
        )
    }
}
