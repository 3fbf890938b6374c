/*
 * Declares two ways to load a retailer's MoreInfoValue: a suspending call and an RxJava Single.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import io.reactivex.Single

import it.jalvatia.android.retailer.contract.model.MoreInfoValue

interface MoreInfoRepository {

    suspend fun fetchMoreInfo(retailerId: Int, phone: String?): MoreInfoValue

    fun observeMoreInfo(retailerId: Int, phone: String?): Single<MoreInfoValue>
}
