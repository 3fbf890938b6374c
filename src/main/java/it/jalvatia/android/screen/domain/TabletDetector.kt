/*
 * Declares a single yes-or-no tablet check, implemented by WindowSizeTabletDetector.
 */
package it.jalvatia.android.screen.domain

interface TabletDetector {

    fun isTablet(): Boolean
}
