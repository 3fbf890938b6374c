/*
 * Event2 for a shopping list impression, with location and an optional tracking origin.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class ShoppingListImpression(
	val latitude: Float,
	val longitude: Float,
	val utmMedium: TrackingOrigin?,
) : Event2
