/*
 * Routes each shared discovery state to MainActivity. The activity's own checks are tried in
 * order, and the first one that passes picks the handler: tab bar discovery, shopping list
 * discovery, or dismissal. If no check passes, nothing happens.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SharedStateCollector(private val activity: MainActivity) : FlowCollector<SharedViewModel.DiscoveryState> {

    override suspend fun emit(value: SharedViewModel.DiscoveryState) {
        when {
            activity.isSharedDiscoveryState(value) -> {
                // The cast holds only if isSharedDiscoveryState is true just for
                // CategoryTabBarDiscovery values; any other value here throws ClassCastException.
                activity.handleDiscoveryState(value as SharedViewModel.DiscoveryState.CategoryTabBarDiscovery)
            }
            activity.isSharedCompletedState(value) -> {
                // The same rule applies here: isSharedCompletedState must be true only for
                // ShoppingListDiscovery.
                activity.handleCompletedState(value as SharedViewModel.DiscoveryState.ShoppingListDiscovery)
            }
            activity.isSharedCategoriesState(value) -> {
                activity.dismissDiscovery()
            }
        }
    }
}
