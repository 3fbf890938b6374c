/*
 * Answers the DrawerFeatureFlag check with the enabled flag from the app-rate section of the menu
 * remote config.
 */
package it.jalvatia.android.ui.drawer.repository

import it.jalvatia.android.utils.remoteconfig.AppMenuRemoteConfigProvider
import it.jalvatia.android.utils.remoteconfig.AppRateRemoteConfigData

/**
 * The default argument is evaluated once, when the repository is built, not on each isEnabled
 * call.
 */
class DrawerFeatureRepository(
    private val remoteConfig : AppRateRemoteConfigData = AppMenuRemoteConfigProvider().getAppMenuConfig().appRate
): DrawerFeatureFlag {

    override fun isEnabled(): Boolean = remoteConfig.enabled
}
