/*
 * Styles a Button from a ButtonStyle or from raw resources. It sets the background and text color,
 * attaches or removes the raise state-list animator, and sets translationZ either at once or with
 * a decelerating animation.
 */
package it.jalvatia.android.utils.ext

import android.animation.AnimatorInflater
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import it.evsaria.android.R

fun Button.applyButtonStyle(
    style: ButtonStyle,
    animate: Boolean = true
) {
    applyRawStyle(
        backgroundRes = style.backgroundRes,
        textColorRes = style.textColorRes,
        animated = style.animated,
        animate = animate
    )
}

fun Button.applyRawStyle(
    @DrawableRes backgroundRes: Int,
    @ColorRes textColorRes: Int,
    animated: Boolean,
    animate: Boolean
) {
    setBackgroundResource(backgroundRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    stateListAnimator = if (animated) {
        AnimatorInflater.loadStateListAnimator(context, R.animator.material_raise)
    } else {
        null
    }
    // Without the animator, translationZ is set to minus the elevation, so elevation plus
    // translation is zero and the button sits flat; with it, translationZ is reset to 0.
    val targetElevation = if (animated) 0f else -elevation

    if (animate) {
        animate()
                .setInterpolator(DecelerateInterpolator())
                .translationZ(targetElevation)
    } else {
        translationZ = targetElevation
    }
}
