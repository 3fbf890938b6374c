/*
 * A ButtonStyle that uses the secondary background and medium-dark text, with the raise animation
 * turned on.
 */
package it.jalvatia.android.utils.ext

import it.evsaria.android.R

object SecondaryButtonStyle : ButtonStyle {
    override val backgroundRes: Int
        get() = R.drawable.button_background_secondary
    override val textColorRes: Int
        get() = R.color.neutral_medium_dark_t1_a100
    override val animated: Boolean
        get() = true
}
