/*
 * Applies enter and exit animations to an activity transition, choosing the platform call by
 * Android version.
 */
package it.jalvatia.android.utils.ext

import android.app.Activity

import androidx.annotation.AnimRes

import com.melretec.common.utils.isAndroid14OrAbove

fun Activity.overrideTransition(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    if (isAndroid14OrAbove) {
        overrideActivityTransition(0, enterAnim, exitAnim)
    } else {
        overridePendingTransition(enterAnim, exitAnim)
    }
}
