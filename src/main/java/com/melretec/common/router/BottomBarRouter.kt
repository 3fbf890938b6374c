package com.melretec.common.router

import com.melretec.core.sftracker.TrackingOrigin

/**
 * Switches the main screen's bottom bar to a tab.
 */
interface BottomBarRouter {

    enum class Destination {
        SHOPPING_LIST,
        PREFERRED_RETAILERS,
        CATEGORY
    }

    fun navigateTo(destination: Destination, origin: TrackingOrigin)
}
