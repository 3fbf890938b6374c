/*
 * Builds a MoreInfoValue for a retailer from its moreInfo title, description and CTA flag. It can
 * run as a suspending call on a coroutine dispatcher or as an RxJava Single ending on the io
 * scheduler. Both paths apply the same rules. A missing retailer, or a null or blank title or
 * description, yields Hide. Otherwise the result is Show, whose CTA is CanShow only when
 * canShowCta is true and a non-blank phone is given.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.retailer.contract.model.MoreInfoCta
import it.jalvatia.android.retailer.contract.model.MoreInfoValue
import it.jalvatia.android.retailer.contract.model.Retailer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoreInfoRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val getRetailer: (retailerId: Int) -> Retailer? = { it.retailerById }
) : MoreInfoRepository {

    // Any Throwable raised inside is caught and mapped to Hide rather than propagated, including
    // the two thrown here for a missing retailer or blank text.
    override suspend fun fetchMoreInfo(retailerId: Int, phone: String?): MoreInfoValue = withContext(defaultDispatcher) {
        return@withContext try {
            val retailer = getRetailer(retailerId) ?: throw Throwable("retailer is null")
            val title = retailer.moreInfo?.title
            val description = retailer.moreInfo?.description

            if (title.isNullOrBlank() || description.isNullOrBlank()) throw Throwable("title or description are null")

            // For example, canShowCta true with phone null or "" gives NotShow, while a non-blank
            // phone gives CanShow(phone).
            val moreInfoCta = if (retailer.moreInfo?.canShowCta == true && !phone.isNullOrBlank()) {
                MoreInfoCta.CanShow(phone)
            } else {
                MoreInfoCta.NotShow
            }

            MoreInfoValue.Show(title, description, moreInfoCta)
        } catch (t: Throwable) {
            MoreInfoValue.Hide
        }
    }

    // buildMoreInfo runs as soon as this is called, so the retailer lookup happens on the caller's
    // thread. subscribeOn only affects subscription to the Single that is already built.
    override fun observeMoreInfo(retailerId: Int, phone: String?): Single<MoreInfoValue> = buildMoreInfo(retailerId, phone)
        .onErrorReturnItem(MoreInfoValue.Hide)
        .subscribeOn(Schedulers.io())

    // Failures are signalled as Single.error instead of being thrown. The explicit returns exit
    // buildMoreInfo itself from inside let.
    private fun buildMoreInfo(retailerId: Int, phone: String?): Single<MoreInfoValue> = getRetailer(retailerId)?.let {
        val title = it.moreInfo?.title
        val description = it.moreInfo?.description

        if (title.isNullOrBlank() || description.isNullOrBlank()) {
            return Single.error(Throwable("title or description are null"))
        } else {
            val moreInfoCta = if (it.moreInfo?.canShowCta == true && !phone.isNullOrBlank()) {
                MoreInfoCta.CanShow(phone)
            } else {
                MoreInfoCta.NotShow
            }

            return Single.just(MoreInfoValue.Show(title, description, moreInfoCta))
        }
    } ?: Single.error(Throwable("retailer is null"))
}
