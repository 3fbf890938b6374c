package com.melretec.coreui.entity

import androidx.annotation.StringRes

/**
 * A tab of [com.melretec.coreui.TabRow]: its label, whether it shows the "new" dot and its
 * position in the caller's list.
 */
data class TabItem(
    @StringRes val labelRes: Int,
    val showBadge: Boolean,
    val position: Int? = null
)
