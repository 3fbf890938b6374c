/*
 * Returns true for an empty store list and false otherwise, the same check as EmptyListChecker.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreDTO

internal object NearestEmptyListChecker : (List<StoreDTO>) -> Boolean {
    override fun invoke(list: List<StoreDTO>): Boolean {
        return list.isEmpty()
    }
}
