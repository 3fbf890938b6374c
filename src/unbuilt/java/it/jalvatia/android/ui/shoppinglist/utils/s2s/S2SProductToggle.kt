/*
 * Implements ShoppingListSyncer by toggling an S2S product in the shopping list. A check use case
 * decides whether the item, identified by flyerGibId and flyerId, is already present; the item is
 * then removed or added. Each path maps its use case's Result to a ShoppingListSyncStatus, and any
 * exception thrown along the way becomes ERROR.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.ProductDetailCheckUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveFlyerItemUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.s2s.S2SItemUseCase

class S2SProductToggle(
    private val addS2SItemUseCase: S2SItemUseCase,
    private val removeS2SItemUseCase: RemoveFlyerItemUseCase,
    private val productDetailCheckUseCase: ProductDetailCheckUseCase
) : ShoppingListSyncer {
    // Removes the product when it is already in the list, otherwise adds it.
    override suspend fun toggleProduct(params: ToggleS2SProductParams): ShoppingListSyncStatus = try {
        if (productDetailCheckUseCase(params.flyerGibId, params.flyerId)) {
            removeItem(params)
        } else {
            addItem(params)
        }
    } catch (e: Throwable) {
        // Covers exceptions from the presence check as well as from either use case.
        ShoppingListSyncStatus.ERROR
    }

    private suspend fun removeItem(params: ToggleS2SProductParams): ShoppingListSyncStatus {
        // When removal is disabled, which is the params default, an item already in the list is
        // left alone and NO_CHANGES is returned, so the toggle only ever adds.
        if (!params.isRemoveEnabled) return ShoppingListSyncStatus.NO_CHANGES
        val result = removeS2SItemUseCase(params.flyerGibId, params.flyerId)
        return if (result.isSuccess) {
            ShoppingListSyncStatus.REMOVED
        } else {
            ShoppingListSyncStatus.ERROR
        }
    }

    private suspend fun addItem(params: ToggleS2SProductParams): ShoppingListSyncStatus {
        // Copies params field by field. publicationUrl and imageUrl become flyerPublicationUrl and
        // flyerImageUrl, percentagePrice becomes pricePercentage, and isRemoveEnabled is not
        // passed on.
        val s2sItem = S2SItemUseCase.Item(
            flyerGibId = params.flyerGibId,
            flyerPage = params.flyerPage,
            retailerId = params.retailerId,
            flyerId = params.flyerId,
            flyerName = params.flyerName,
            flyerStartDate = params.flyerStartDate,
            flyerEndDate = params.flyerEndDate,
            flyerPublicationUrl = params.publicationUrl,
            flyerImageUrl = params.imageUrl,
            originalPrice = params.originalPrice,
            discountedPrice = params.discountedPrice,
            pricePercentage = params.percentagePrice,
            flyerGibTitle = params.flyerGibTitle,
            currency = params.currency,
            pricePrefix = params.pricePrefix,
            priceSuffix = params.priceSuffix
        )
        val result = addS2SItemUseCase.addS2SItem(s2sItem)
        return if (result.isSuccess) {
            ShoppingListSyncStatus.ADDED
        } else {
            ShoppingListSyncStatus.ERROR
        }
    }
}
