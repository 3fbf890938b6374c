/*
 * Models what the store toolbar shows: a nearby store with its data, a prompt to fix the position,
 * or nothing.
 */
package it.jalvatia.android.ui.viewer.toolbar.view

import it.jalvatia.android.retailer.contract.model.Store

sealed interface StoreToolbarState {
  data class NearStore(val store: Store) : StoreToolbarState
  data object FixPosition : StoreToolbarState
  data object Unknown : StoreToolbarState
}
