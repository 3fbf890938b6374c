/*
 * Performs the same shopping-list toggle as the RxJava version, using suspend functions and Result
 * values. toggle checks whether the item exists, then either removes it when removal is enabled or
 * adds it. It returns a StatusS2SToggle for every path. A failed existence check is rethrown and
 * caught in toggle as ERROR, while a failed remove or add is folded into ERROR by getOrDefault.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.CheckIfItemExistCoroutinesUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveProductFromShoppingListCoroutinesUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.s2s.AddS2SProductCoroutinesUseCase

class ToggleS2SProductCoroutinesImpl(
  private val addS2SProductUseCase: AddS2SProductCoroutinesUseCase = AddS2SProductCoroutinesUseCase(),
  private val removeProductFromShoppingListUseCase: RemoveProductFromShoppingListCoroutinesUseCase = RemoveProductFromShoppingListCoroutinesUseCase(),
  private val checkIfItemExistUseCase: CheckIfItemExistCoroutinesUseCase = CheckIfItemExistCoroutinesUseCase()
): ToggleS2SProductCoroutines {

  override suspend fun toggle(params: ToggleS2SProductParams): StatusS2SToggle = try {
    // getOrThrow turns a failed lookup into an exception. The catch below then yields ERROR
    // instead of picking a branch.
    val isItemAdded = checkIfItemExistUseCase(params.flyerGibId, params.flyerId).getOrThrow()
    if (isItemAdded) {
      removeProduct(params)
    } else {
      addProduct(params)
    }
  } catch(_: Throwable) {
    StatusS2SToggle.ERROR
  }

  private suspend fun removeProduct(params: ToggleS2SProductParams) =
      if (params.isRemoveEnabled) {
        // A successful removal becomes REMOVED and a failed Result becomes ERROR. When removal is
        // disabled, NO_CHANGES is returned without calling the use case.
        removeProductFromShoppingListUseCase(
          params.flyerGibId,
          params.flyerId
        )
            .map { StatusS2SToggle.REMOVED }
            .getOrDefault(StatusS2SToggle.ERROR)
      } else {
        StatusS2SToggle.NO_CHANGES
      }

  /**
   * Any success value of the add is replaced by ADDED, and a failure by ERROR. The params go in
   * positionally, so their order must match AddS2SProductCoroutinesUseCase.Params.
   */
  private suspend fun addProduct(params: ToggleS2SProductParams) =
     addS2SProductUseCase(
         AddS2SProductCoroutinesUseCase.Params(
             params.flyerGibId,
             params.flyerPage,
             params.retailerId,
             params.flyerId,
             params.flyerName,
             params.flyerStartDate,
             params.flyerEndDate,
             params.publicationUrl,
             params.imageUrl,
             params.originalPrice,
             params.discountedPrice,
             params.percentagePrice,
             params.flyerGibTitle,
             params.currency,
             params.pricePrefix,
             params.priceSuffix
         )
     )
        .map { StatusS2SToggle.ADDED }
        .getOrDefault(StatusS2SToggle.ERROR)
}
