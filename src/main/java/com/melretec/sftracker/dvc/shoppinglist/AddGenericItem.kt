/*
 * Holds the label, id, coordinates and optional origin of an added generic item, as an Event2.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class AddGenericItem(
	val label: String,
	val itemId: Long,
	val latitude: Float,
	val longitude: Float,
	val utmMedium: TrackingOrigin?,
) : Event2
