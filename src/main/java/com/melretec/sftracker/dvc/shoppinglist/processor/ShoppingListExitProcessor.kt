/*
 * Passes only ShoppingListExit events to onShoppingListExit; dispatch is final, and the safe cast
 * drops every other Event2 without error.
 */
package com.melretec.sftracker.dvc.shoppinglist.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.shoppinglist.ShoppingListExit

abstract class ShoppingListExitProcessor : EventProcessor {
	final override fun dispatch(event: Event2) {
		(event as? ShoppingListExit)?.let { onShoppingListExit(it) }
	}
	
	abstract fun onShoppingListExit(exit: ShoppingListExit)
}
