package com.melretec.coreui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of [FloatingBottomBar].
 */
sealed class BottomBarItem {
    /** An icon with its label below. */
    data class BottomBarIcon(
        @DrawableRes val iconRes: Int,
        @StringRes val label: Int,
        val onClick: () -> Unit
    ) : BottomBarItem()

    /** The "next flyer" button. */
    data class BottomBarNext(
        @StringRes val text: Int,
        val enabled: Boolean,
        val onClick: () -> Unit
    ) : BottomBarItem()
}
