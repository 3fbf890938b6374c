/*
 * A ButtonStyle that uses the outlined background and primary text color, with no raise animation.
 */
package it.jalvatia.android.utils.ext

import it.evsaria.android.R

object OutlinedButtonStyle : ButtonStyle {
    override val backgroundRes: Int
        get() = R.drawable.button_background_outlined
    override val textColorRes: Int
        get() = R.color.primary_t1_a100
    override val animated: Boolean
        get() = false

}
