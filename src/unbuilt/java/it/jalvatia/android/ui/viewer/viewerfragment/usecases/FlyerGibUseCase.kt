/*
 * Tracks a product gib event for a flyer. It checks the product id and the flyer, fetches the gib
 * from the service, maps the response using the current position, and reports it through the event
 * handler. Any failure in these steps ends up in the returned Result, except a failed fetch, which
 * only leaves out the title.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import com.melretec.location.position.PositionProvider
import com.melretec.networking.service.flyergib.FlyerGibService2
import it.jalvatia.android.data.mapper.toFlyerGib
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.ui.viewer.viewerfragment.event.ViewerEventHandler
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerGibUseCase(
    private val positionProvider: PositionProvider,
    private val eventTracker: ViewerEventHandler,
    private val flyerGibService: FlyerGibService2 = NetworkingHolder.client.flyerGibService()
) {
    data class Param(val productId: String?, val originGibGroupId: Int, val flyer: Flyer?)

    suspend fun trackFlyerProduct(param: Param): Result<Unit> {

        /**
         * A missing productId or flyer becomes Result.failure with an IllegalStateException, and
         * the service is not called.
         */
        return runCatching {

            val productId = param.productId ?: throw IllegalStateException("ProductId not found")
            val flyer = param.flyer ?: throw IllegalStateException("Flyer not found")

            // A null gib still leads to tracking, with a null title.
            val gib = requestFlyerGib(productId, param.originGibGroupId)
            eventTracker.trackProductGib(flyer, productId, gib?.title)
        }
    }


    private suspend fun requestFlyerGib(
        productId: String?,
        originGibGroupId: Int
    ): FlyerGib? {

        // The position is read only when the service call succeeds; getOrNull turns a failed
        // response into null.
        return flyerGibService.getFlyerGibById(productId).map { response ->
            response.toFlyerGib(
                originGibGroupId,
                position = positionProvider.currentPosition()
            )
        }.getOrNull()

    }


}
