/*
 * Event2 data for adding a retailer item: flyer and retailer ids, location, and nullable
 * flyerGibId, flyerPage and utmMedium.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class AddItemRetailer(
	val flyerGibId: String?,
	val flyerId: Int,
	val flyerType: FlyerType,
	val flyerPage: Int?,
	val latitude: Float,
	val longitude: Float,
	val retailerId: Int,
	val utmMedium: TrackingOrigin?,
) : Event2
