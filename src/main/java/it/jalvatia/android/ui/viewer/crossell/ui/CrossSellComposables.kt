/*
 * Holds a shared composable that draws the small close icon with a color resource as its tint; the
 * null content description makes it decorative for accessibility.
 */
package it.jalvatia.android.ui.viewer.crossell.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import it.evsaria.android.R

internal object CrossSellComposables {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_close_small),
            contentDescription = null,
            tint = colorResource(id = R.color.primary_t1_a100),
        )
    }
}
