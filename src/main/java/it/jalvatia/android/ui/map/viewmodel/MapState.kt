/*
 * Lists every state the map screen can be in as one closed set, so a `when` over MapState can
 * cover each case without an else branch.
 */
package it.jalvatia.android.ui.map.viewmodel

import it.jalvatia.android.retailer.contract.model.Store

sealed class MapState {

    data class Map(val stores: List<Store>) : MapState()
    data class NoStores(val retailerName: String? = null) : MapState()
    object Loading : MapState()
    data class ListStores(val stores: List<Store>, val retailerName: String?) : MapState()
    data class StoreToOpen(val stores: List<Store>, val store: Store) : MapState()
    data class StoreDetail(val store: Store) : MapState()
}
