/*
 * Exit event with a mode and a counter; ShoppingListEventProcessor ignores it, and
 * ShoppingListExitProcessor handles it.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.sftracker.base.event.Event2

data class ShoppingListExit(
	val mode: String,
	val counter: Int,
) : Event2
