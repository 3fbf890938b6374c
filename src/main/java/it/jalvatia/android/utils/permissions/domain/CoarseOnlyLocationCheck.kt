package it.jalvatia.android.utils.permissions.domain

/**
 * Whether only the approximate location is granted (coarse without fine).
 */
interface CoarseOnlyLocationCheck {
    fun isCoarseOnly(): Boolean
}
