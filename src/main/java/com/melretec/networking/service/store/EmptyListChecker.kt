/*
 * Tells whether a list of stores is empty, returning true only then.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreDTO

internal object EmptyListChecker : (List<StoreDTO>) -> Boolean {
    override fun invoke(list: List<StoreDTO>): Boolean = list.isEmpty()
}
