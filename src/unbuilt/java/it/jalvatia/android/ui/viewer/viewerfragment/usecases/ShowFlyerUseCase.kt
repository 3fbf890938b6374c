/*
 * Returns a Result for showing a flyer. A null flyer gives a failure without calling show().
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.ui.viewer.viewerfragment.event.ViewerEventHandler
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class ShowFlyerUseCase (
    private val viewerEvents: ViewerEventHandler,
) {
    fun execute(flyer: Flyer?): Result<Flyer> {
        // runCatching also turns any exception thrown by show() into a failure.
        return runCatching {
            requireNotNull(flyer) { "Flyer is null" }
            viewerEvents.show()
            flyer
        }
    }
}
