package it.jalvatia.android.data.model

import android.content.Intent
import androidx.annotation.DrawableRes

/**
 * A tappable menu row. [action] says what a tap does (an [Action] value); with
 * [Action.LAUNCH_INTENT] the row starts [intentAction]. An [iconRes] of 0 shows no icon.
 */
class ActionMenuItem(text: String) : MenuItem(headerText = text) {

    var intentAction: Intent? = null
    var action: Int = Action.NONE.value
    @DrawableRes
    var iconRes: Int = 0

    enum class Action(val value: Int) {
        NONE(0),
        LAUNCH_INTENT(1),
        SHOW_DIALOG(2)
    }
}
