/*
 * A ButtonStyle that uses the main button background and light text, with the raise animation
 * turned on.
 */
package it.jalvatia.android.utils.ext

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import it.evsaria.android.R

object MainButtonStyle : ButtonStyle {
    override val backgroundRes: Int
        @DrawableRes
        get() = R.drawable.button_background_main
    override val textColorRes: Int
        @ColorRes
        get() = R.color.neutral_light_t1_a100
    override val animated: Boolean
        get() = true
}
