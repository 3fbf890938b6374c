/*
 * Declares the suspending counterpart, which returns a category's nearest stores and their count
 * directly.
 */
package it.jalvatia.android.ui.common.repositories

import it.jalvatia.android.retailer.contract.model.Store

interface NearestStoresRepositoryCoroutines {
    suspend fun fetchNearestStores(categoryId: Int): List<Store>
    suspend fun fetchCountNearestStores(categoryId: Int): Int
}
