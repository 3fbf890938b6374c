/*
 * Declares an RxJava contract for loading a category's nearest stores, and how many there are, as
 * Singles.
 */
package it.jalvatia.android.ui.common.repositories

import io.reactivex.Single
import it.jalvatia.android.retailer.contract.model.Store

interface NearestStoresRepository {
    fun observeNearestStores(categoryId: Int): Single<List<Store>>
    fun observeCountNearestStores(categoryId: Int): Single<Int>
}
