/*
 * Top-level form helpers: a string-to-Gender conversion, and a touch listener that commits the
 * first city prediction, clears focus on the given views and hides the keyboard. The public
 * functions only forward to the private ones below.
 */
package it.jalvatia.android.ui.mainscreen.login.form

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import it.jalvatia.android.ui.common.customviews.edittext.PlacesAutoCompleteTextView
import it.jalvatia.android.utils.AppUtils

fun fromValue(value: String): Gender = value.parseGender()

fun View.installKeyboardDismiss(activity: Activity, viewsToClear: Set<View>, cityAutoComplete: PlacesAutoCompleteTextView) {
    attachTouchListener(activity, viewsToClear, cityAutoComplete)
}

/**
 * Compares against the FEMALE and MALE values only. Any other string, including an empty one or a
 * different letter case, falls back to OTHER.
 */
private fun String.parseGender(): Gender = when (this) {
    Gender.FEMALE.value -> Gender.FEMALE
    Gender.MALE.value -> Gender.MALE
    else -> Gender.OTHER
}

@SuppressLint("ClickableViewAccessibility")
private fun View.attachTouchListener(activity: Activity, viewsToClear: Set<View>, cityAutoComplete: PlacesAutoCompleteTextView) {
    // Runs on every touch of the receiver view. The lambda returns false, so the touch is not
    // consumed and the view's own handling still happens.
    setOnTouchListener { view: View?, event: MotionEvent? ->
        if (cityAutoComplete.hasFocus()) cityAutoComplete.selectFirstPrediction()

        AppUtils.instance.clearFocusOnViews(viewsToClear)
        AppUtils.hideKeyboard(activity)
        false
    }
}
