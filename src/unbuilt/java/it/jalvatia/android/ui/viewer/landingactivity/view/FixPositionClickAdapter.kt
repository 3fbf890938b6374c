/*
 * Turns a no-argument callback into a call to the view model's onFixPositionClick, so it can be
 * handed wherever a plain () -> Unit is expected.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel

class FixPositionClickAdapter(
    private val receiver: LandingFlyerViewModel
) : (() -> Unit) {

    override fun invoke() {
        dispatchFixPositionClick()
    }

    private fun dispatchFixPositionClick() {
        receiver.onFixPositionClick()
    }
}
