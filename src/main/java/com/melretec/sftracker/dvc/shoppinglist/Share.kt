/*
 * Event2 for a share action: location, optional origin and the retailer and flyer attributes being
 * shared.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class Share(
	val latitude: Float,
	val longitude: Float,
	val utmMedium: TrackingOrigin?,
	val shareAttributes: List<ShareAttribute>,
) : Event2
