/*
 * Sends each ShoppingListExit to TrackingProvider.track as "shopping_list_exit", with mode and
 * counter as strings.
 */
package com.melretec.sftracker.dvc.shoppinglist.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.shoppinglist.ShoppingListExit

class ShoppingListExitTracker(private val analytics: TrackingProvider) : ShoppingListExitProcessor() {
	override fun onShoppingListExit(exit: ShoppingListExit) {
		// Both values are non-null, so no filtering is needed; a counter of 4 is sent as "4".
		analytics.track(
			"shopping_list_exit",
			mapOf("mode" to exit.mode, "counter" to exit.counter.toString())
		)
	}
	
	private companion object
}
