/*
 * Adds a product to the shopping list by its id. It first fetches the product record over the
 * network and maps it to details using the lazily read country. It then fetches the product's
 * flyer and toggles the product through the syncer, using fields from both records. The outcome is
 * wrapped in a Result, and only an ADDED status sends a tracking event with the product id and the
 * response id.
 */
package it.jalvatia.android.ui.launchers.deeplinks.utils

import com.melretec.core.Country
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.deeplink.WebFlyerMemoSave
import it.jalvatia.android.data.mapper.flyer.FlyerMapper
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.ui.shoppinglist.utils.s2s.ShoppingListSyncStatus
import it.jalvatia.android.ui.shoppinglist.utils.s2s.ShoppingListSyncer
import it.jalvatia.android.ui.shoppinglist.utils.s2s.ToggleS2SProductParams
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetails
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailsMapper
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Repository for operations involving records for a product
 */
class ProductDetailsRepository(
    private val screenRepository: DisplayInfoSource,
    private val locationProvider: PositionProvider,
    private val syncRepository: ShoppingListSyncer,
    private val networkService: NetworkClient,
    private val trackerService: Tracker,
): ProductDetailsSource {

    /**
     * The country is read from the position provider on first access only, then reused by every
     * later call.
     */
    private val coreLazy: Lazy<Country> = lazy { locationProvider.country }

    override suspend fun addProductToList(productId: String): Result<ShoppingListSyncStatus> {
        // id from the product response, stays -1 when the request fails
        var responseId = -1
        // An exception from either fetch, the mapping or the toggle becomes a failed Result, and
        // the onSuccess tracking below is then skipped.
        return kotlin.runCatching {
            val response = networkService.flyerGibService()
                .getProduct(productId).getOrThrow()
            // This is captured in the outer var so the tracking event after runCatching can read
            // it.
            responseId = response.flyerGibId
            val details = ProductDetailsMapper.fromResponse(response, getCoreComponent())
            // This needs the flyer id from the mapped details, so it must run after the product
            // request.
            val flyerRecord = FlyerMapper.toFlyer(
                networkService.flyerService().getFlyer(details.flyerId).getOrThrow())
            // The status returned by the toggle becomes the value of the successful Result.
            syncRepository.toggle(
                ToggleS2SProductParams(
                    productSlug = details.slug,
                    productText = details.text,
                    productQuantity =  resolveQuantity(details, flyerRecord),
                    productFlyerId = details.flyerId,
                    productFlyerImageUrl = flyerRecord.imageUrl,
                    productFlyerImpressionUrl = flyerRecord.impressionUrl,
                    productFlyerEndSchedule = flyerRecord.endSchedule,
                    productFlyerNationWide = details.flyerNationWide,
                    productMerchantName = details.merchant?.nameFor(screenRepository.get().screenType),
                    productId = details.productCode?.value,
                    productIdExpiration = details.expiration?.value,
                    productRemoteCategoryId = details.remoteCategoryId,
                    productRemoteCategoryName = details.remoteCategoryName,
                    productIsRealProduct = details.isRealProduct,
                    productOffer = details.offer,
                    productValue = details.value
                )
            )
        }.onSuccess {
            responseStatus ->
            if (responseStatus == ShoppingListSyncStatus.ADDED)
                // NO_CHANGES, ERROR or any other status sends no tracking event.
                trackerService.track(WebFlyerMemoSave(productId, responseId))
        }
    }

    private fun resolveQuantity(details: ProductDetails?, flyerRecord: Flyer): Int {
        // The product's own quantity wins only when it is positive. For example, 3 gives 3, while
        // 0 or null falls back to the flyer's defaultQuantity.
        return if (details?.quantity != null && details.quantity!! > 0)
            details.quantity!!
        else flyerRecord.defaultQuantity
    }

    private fun getCoreComponent(): Country =
        coreLazy.value
}
