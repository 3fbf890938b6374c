/*
 * Picks one cross-sell flyer for a given flyer, near the device's last known location, through
 * CrossSellFlyersProvider.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import com.melretec.location.position.PositionProvider
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.crossell.CrossSellFlyersProvider
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class GetCrossSellFlyerUseCaseImpl(
    private val positionProvider: PositionProvider,
    private val crossSellFlyersProvider: CrossSellFlyersProvider
) : GetCrossSellFlyerUseCase {

    // Returns the first cross-sell flyer near the current location, or null when none is available
    override suspend fun getCrossSellFlyer(flyer: Flyer): Flyer? {
        return runCatching {
            // Because runCatching is inline, these returns leave getCrossSellFlyer at once with
            // null when there is no location or no coordinates, and the provider is skipped. An
            // exception from the provider is caught and also gives null.
            val location = positionProvider.lastLocation() ?: return null
            val latLng = location.latLng ?: return null
            crossSellFlyersProvider.getCrossSellFlyers(flyer, latLng).firstOrNull()
        }.getOrNull()
    }
}
