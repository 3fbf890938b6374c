/*
 * Receives taps on the position banner's primary and don't-ask-again buttons.
 */
package it.jalvatia.android.ui.common.customviews.positionbanner

interface PositionBannerListener {
    fun onPrimaryClick()

    fun onDontAskAgainClick()
}
