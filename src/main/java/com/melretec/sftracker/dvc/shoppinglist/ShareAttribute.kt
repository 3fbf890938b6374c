/*
 * Retailer id with its flyer ids; Gson writes them under the annotated snake_case keys.
 */
package com.melretec.sftracker.dvc.shoppinglist

import com.google.gson.annotations.SerializedName

data class ShareAttribute(
	@SerializedName("retailer_id")
	val retailerId: String = "",
	@SerializedName("flyer_id_list")
	val flyerIds: List<String> = emptyList(),
)
