package com.melretec.core

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.core.sftracker.TrackingSource

/**
 * Implemented by the screen that owns the bottom bar: it switches to the tab with the given
 * menu id and reports [TrackingSource] as the origin of the switch.
 */
interface TabNavigator {
    fun navigateToTab(tabId: Int, source: TrackingSource)

    fun navigateTo(tabId: Int, origin: TrackingOrigin) = navigateToTab(tabId, origin)
}

/** The bottom-bar host as the routers see it; the same thing as a [TabNavigator]. */
typealias NavigationHost = TabNavigator

/** The bottom-bar host as the router handler sees it; the same thing as a [TabNavigator]. */
typealias OpenTab = TabNavigator
