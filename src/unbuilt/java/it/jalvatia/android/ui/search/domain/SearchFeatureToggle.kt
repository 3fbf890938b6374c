/*
 * Reports the search feature as on or off from the remote config supplied at construction.
 */
package it.jalvatia.android.ui.search.domain

import it.jalvatia.android.utils.remoteconfig.SearchConfigData

class SearchFeatureToggle(
    private val remoteConfig: SearchConfigData
) : SearchFeatureChecker {

    override fun isEnabled(): Boolean = remoteConfig.isDominationEnabled
}
