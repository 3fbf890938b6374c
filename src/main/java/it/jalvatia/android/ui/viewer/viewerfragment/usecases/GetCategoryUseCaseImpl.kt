/*
 * Looks up a category by id by passing the retailer repository to the session manager, which does
 * the lookup; a null result goes straight back to the caller.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager

class GetCategoryUseCaseImpl(
    private val sessionManager: SessionManager,
    private val retailerRepository: RetailerRepository
) : GetCategoryUseCase {

    override fun getCategory(id: Int): Category? {
        return sessionManager.getCategory(retailerRepository, id)
    }
}
