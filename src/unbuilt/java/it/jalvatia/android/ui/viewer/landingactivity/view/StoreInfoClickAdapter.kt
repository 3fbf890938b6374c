/*
 * Turns a (Store) -> Unit callback into a call to the view model's onClickInfoStore, passing the
 * same Store unchanged.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel

class StoreInfoClickAdapter(
    private val receiver: LandingFlyerViewModel
) : ((Store) -> Unit) {

    override fun invoke(store: Store) {
        dispatchClickInfoStore(store)
    }

    private fun dispatchClickInfoStore(store: Store) {
        receiver.onClickInfoStore(store)
    }
}
