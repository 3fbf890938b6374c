/*
 * Routes each Event2 to the typed handler for its class, so subclasses implement only the five
 * on-methods and receive smart-cast events. dispatch is final, and since the when has no else
 * branch, other events such as ShoppingListExit fall through and are ignored.
 */
package com.melretec.sftracker.dvc.shoppinglist.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.shoppinglist.AddGenericItem
import com.melretec.sftracker.dvc.shoppinglist.AddItemRetailer
import com.melretec.sftracker.dvc.shoppinglist.DominationImpression
import com.melretec.sftracker.dvc.shoppinglist.Share
import com.melretec.sftracker.dvc.shoppinglist.ShoppingListImpression

abstract class ShoppingListEventProcessor : EventProcessor {
	final override fun dispatch(event: Event2) {
		when (event) {
			is AddGenericItem -> onAddGenericItem(event)
			is AddItemRetailer -> onAddItemRetailer(event)
			is DominationImpression -> onDominationImpression(event)
			is Share -> onShare(event)
			is ShoppingListImpression -> onShoppingListImpression(event)
		}
	}
	
	/**
	 * Called from dispatch only when the event's type matches, so adding an event type needs a new
	 * branch there too.
	 */
	abstract fun onAddGenericItem(event: AddGenericItem)
	abstract fun onAddItemRetailer(event: AddItemRetailer)
	abstract fun onDominationImpression(event: DominationImpression)
	abstract fun onShare(event: Share)
	abstract fun onShoppingListImpression(event: ShoppingListImpression)
}
