/*
 * Toggles a flyer product in the shopping list with RxJava and reports the result as a
 * StatusS2SToggle. toggle first asks whether the item is already present, and chooseToggleAction
 * picks a branch from that answer. removeProduct then removes the item if removal is allowed,
 * while addProduct adds it. Each branch maps its use-case result to REMOVED, NO_CHANGES or ADDED,
 * and failures reach the subscriber as ERROR rather than as a stream error.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

import io.reactivex.Single
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.CheckIfItemExistUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveProductFromShoppingListUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.s2s.AddS2SProductUseCase
import timber.log.Timber

class ToggleProductS2SImpl(
    private val addS2SProductUseCase: AddS2SProductUseCase = AddS2SProductUseCase(),
    private val removeProductFromShoppingListUseCase: RemoveProductFromShoppingListUseCase = RemoveProductFromShoppingListUseCase(),
    private val checkIfItemExistUseCase: CheckIfItemExistUseCase = CheckIfItemExistUseCase()
) : ToggleS2SProduct {

  override fun toggle(params: ToggleS2SProductParams): Single<StatusS2SToggle> {
    // firstOrError uses only the first emission of the existence check. An empty check, or an
    // error from it or from the chosen branch, becomes ERROR through onErrorReturnItem.
    return checkIfItemExistUseCase.execute(
        CheckIfItemExistUseCase.Params(params.flyerGibId, params.flyerId)
    ).firstOrError()
        .flatMap { chooseToggleAction(params, it) }
        .onErrorReturnItem(StatusS2SToggle.ERROR)
  }

  private fun chooseToggleAction(
      params: ToggleS2SProductParams,
      isItemAdded: Boolean
  ): Single<StatusS2SToggle> {
    return if (isItemAdded) {
      removeProduct(params)
    } else {
      addProduct(params)
    }
  }

  private fun removeProduct(params: ToggleS2SProductParams): Single<StatusS2SToggle> {
    // With removal disabled, an item that is already present stays in the list. NO_CHANGES is
    // returned without calling the remove use case.
    return if (params.isRemoveEnabled) {
      // andThen emits REMOVED only after the removal completes, and a failed removal maps to ERROR
      // here.
      removeProductFromShoppingListUseCase.execute(
          RemoveProductFromShoppingListUseCase.Params(
              params.flyerGibId,
              params.flyerId
          )
      ).andThen(Single.just(StatusS2SToggle.REMOVED))
          .onErrorReturnItem(StatusS2SToggle.ERROR)
    } else {
      Single.just(StatusS2SToggle.NO_CHANGES)
    }
  }

  private fun addProduct(params: ToggleS2SProductParams): Single<StatusS2SToggle> {
    // The params are passed positionally, so their order must match the Params constructor of
    // AddS2SProductUseCase. doOnError only logs a failure and lets it propagate, so toggle turns
    // it into ERROR.
    return addS2SProductUseCase.execute(
        AddS2SProductUseCase.Params(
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
    ).flatMap { onProductAdded(it) }
        .doOnError { logError(it) }
  }

  /**
   * The id returned by a successful add is ignored, and every successful add reports ADDED.
   */
  private fun onProductAdded(@Suppress("UNUSED_PARAMETER") id: Long): Single<StatusS2SToggle> {
    return Single.just(StatusS2SToggle.ADDED)
  }

  private fun logError(throwable: Throwable): Unit = Timber.e(throwable)
}
