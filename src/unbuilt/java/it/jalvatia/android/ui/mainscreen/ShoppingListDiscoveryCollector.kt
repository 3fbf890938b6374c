/*
 * When true is emitted, publishes a ShoppingListDiscovery state to the shared view model, anchored
 * on the shopping list item of the bottom navigation view; false is ignored.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.ui.mainscreen.home.viewmodel.SharedViewModel
import it.evsaria.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class ShoppingListDiscoveryCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.accessSharedViewModel().emitDiscoveryState(
                SharedViewModel.DiscoveryState.ShoppingListDiscovery(
                    activity.accessBottomNavigationView().findViewById(R.id.bottom_bar_shoppinglist)
                )
            )
        }
    }
}
