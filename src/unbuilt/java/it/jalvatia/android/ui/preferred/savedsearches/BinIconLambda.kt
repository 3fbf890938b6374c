/*
 * Holds a reusable composable that draws the bin drawable as an Icon tinted with a neutral colour
 * resource; with a null content description, accessibility services treat it as decorative.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import it.evsaria.android.R

val BinIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.icon_bin),
        contentDescription = null,
        tint = colorResource(R.color.neutral_medium_dark_t1_a100),
    )
}
