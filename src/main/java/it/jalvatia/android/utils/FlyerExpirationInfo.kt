package it.jalvatia.android.utils

import androidx.annotation.ColorRes

/**
 * Represents a badge for the flyer in the viewer.
 *
 * @property color the color resource of the badge
 * @property string the text of the badge
 * @property drawable the background drawable
 */
data class FlyerExpirationInfo(@ColorRes val color: Int, val string: String, val drawable: Int)
