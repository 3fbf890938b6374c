/*
 * Turns each shopping-list event into one AnalyticsProvider3.send call, with a short event name
 * and a string map. Numbers become strings and utmMedium becomes its idOf value. Every map except
 * the domination one goes through dropNullValues and carries lat, lng and "utms" = "direct".
 */
package com.melretec.sftracker.dvc.shoppinglist.processor

import com.google.gson.Gson
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.shoppinglist.AddGenericItem
import com.melretec.sftracker.dvc.shoppinglist.AddItemRetailer
import com.melretec.sftracker.dvc.shoppinglist.DominationImpression
import com.melretec.sftracker.dvc.shoppinglist.Share
import com.melretec.sftracker.dvc.shoppinglist.ShoppingListImpression

class ShoppingListAnalyticsProcessor(private val analytics: AnalyticsProvider3) : ShoppingListEventProcessor() {
	/**
	 * A null utmMedium leaves "utmm" null until dropNullValues filters the map.
	 */
	public override fun onAddGenericItem(event: AddGenericItem) {
		analytics.send(
			"aig",
			dropNullValues(
				mapOf(
					"label" to event.label,
					"item_id" to event.itemId.toString(),
					"lat" to event.latitude.toString(),
					"lng" to event.longitude.toString(),
					"utmm" to event.utmMedium?.idOf(),
					"utms" to "direct"
				)
			)
		)
	}
	
	public override fun onAddItemRetailer(event: AddItemRetailer) {
		// The map is mutable because "fp" may be added after the fixed fields.
		val properties: MutableMap<String, String> = mutableMapOf()
		properties += dropNullValues(
			mapOf(
				"lat" to event.latitude.toString(),
				"lng" to event.longitude.toString(),
				"fgid" to event.flyerGibId,
				"ftype" to event.flyerType.code,
				"fid" to event.flyerId.toString(),
				"retailer_id" to event.retailerId.toString(),
				"utmm" to event.utmMedium?.idOf(),
				"utms" to "direct"
			)
		)
		// page 0 is not reported
		event.flyerPage?.let { if (it != 0) properties["fp"] = it.toString() }
		// A flyerPage of 3 adds "fp"="3", while a null or 0 page sends no "fp" key.
		analytics.send("air", properties)
	}
	
	/**
	 * Its single value is never null, so dropNullValues is skipped.
	 */
	public override fun onDominationImpression(event: DominationImpression) {
		analytics.send(
			"SavingListDomination/Impression",
			mapOf("fid" to event.flyerId.toString())
		)
	}
	
	/**
	 * A new Gson instance writes shareAttributes as one JSON string, such as
	 * [{"retailer_id":"5","flyer_id_list":["9"]}], or [] when the list is empty.
	 */
	public override fun onShare(event: Share) {
		analytics.send(
			"sl_share",
			dropNullValues(
				mapOf(
					"lat" to event.latitude.toString(),
					"lng" to event.longitude.toString(),
					"utmm" to event.utmMedium?.idOf(),
					"utms" to "direct",
					"share_attrs" to Gson().toJson(event.shareAttributes)
				)
			)
		)
	}
	
	/**
	 * Only the shared location and origin fields are sent.
	 */
	public override fun onShoppingListImpression(event: ShoppingListImpression) {
		analytics.send(
			"sl_i",
			dropNullValues(
				mapOf(
					"lat" to event.latitude.toString(),
					"lng" to event.longitude.toString(),
					"utmm" to event.utmMedium?.idOf(),
					"utms" to "direct"
				)
			)
		)
	}
	
	private companion object
}
