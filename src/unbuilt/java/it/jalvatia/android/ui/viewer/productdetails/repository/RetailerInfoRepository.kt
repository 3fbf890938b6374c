/*
 * Builds a retailer's extra-info content on the injected dispatcher. It loads the retailer through
 * a replaceable loader and requires a non-blank title and description. It attaches the signup
 * message only when the call to action is allowed. Every error is returned as a Failure result
 * rather than thrown.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.RetailerInfo
import it.jalvatia.android.retailer.contract.model.RetailerMessage
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetailerInfoRepository(private val scope: CoroutineDispatcher = Dispatchers.a(),
                             private val retailerLoader: (Int) -> Retailer? = Companion::loadRetailer
                             ) : ProductDetailsRepository {

    override suspend fun fetchRetailerInfo(
        retailerId: Int,
        messageSignup: String?
    ): RetailerInfo = withContext(scope) { try {
            val retailer = retailerLoader(retailerId) ?: throw Throwable("retailer is null")
            val moreInfo = retailer.moreInfo
            val title = moreInfo?.title
            val description = moreInfo?.description
            // A missing or blank field throws into the catch below and yields Failure; for
            // example, title "Offers" with description " " fails.
            if (moreInfo == null || title == null || title.isBlank() || description == null || description.isBlank()) {
                throw Throwable("title or description are null")
            }
            // A null, empty or whitespace message gives MessageAbsent even when canShowCta is
            // true, and the !! below relies on this check.
            val message = if (moreInfo.canShowCta && !messageSignup.isNullOrBlank()) {
                RetailerMessage.MessagePresent(messageSignup!!)
            } else {
                RetailerMessage.MessageAbsent
            }
            RetailerInfo.Success(title, description, message)
        } catch (t: Throwable) {
            RetailerInfo.Failure
        }
    }

    companion object {
        /**
         * Default for retailerLoader; it reads from the shared RetailerRepository instance.
         */
        private fun loadRetailer(retailerId: Int): Retailer? {
            return RetailerRepository.getInstance().getRetailer(retailerId)
        }
    }
}
