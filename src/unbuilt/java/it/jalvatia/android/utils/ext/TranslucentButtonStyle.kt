/*
 * A ButtonStyle with a primary background and light text, both at reduced alpha, and the raise
 * animation turned on.
 */
package it.jalvatia.android.utils.ext

import it.evsaria.android.R

object TranslucentButtonStyle : ButtonStyle {
    override val backgroundRes: Int
        get() = R.drawable.button_background_primary_color_a40

    override val textColorRes: Int
        get() = R.color.neutral_light_t1_a40

    override val animated: Boolean
        get() = true

}
