package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.category.contract.model.Category

/** The category of a retailer (by the retailer's id), as the viewer shows it; null when it is not known. */
interface GetCategoryUseCase {
    fun getCategory(id: Int): Category?
}
